package com.ibm.vpa.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

	/** An archive with a file in subfolders and one at the top, and no folder entries. */
	static File archive(Path dir, String name) throws Exception {
		File zip = dir.resolve(name).toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String entry : new String[] { "run1/cpu0/ticks.txt", "ticks.txt" }) {
				out.putNextEntry(new ZipEntry(entry));
				out.write("42\n".getBytes("UTF-8"));
			}
		}
		return zip;
	}

	static long openFiles() throws Exception {
		try (Stream<Path> files = Files.list(Path.of("/proc/self/fd"))) {
			return files.count();
		}
	}

	@Test
	void unzipsCreateTheFoldersOfTheEntriesAndCloseTheArchive(@TempDir Path dir) throws Exception {
		ZipUtils.unzipToFolder(archive(dir, "first.zip"), dir.resolve("out").toFile());
		assertEquals("42\n", Files.readString(dir.resolve("out/run1/cpu0/ticks.txt")));
		// With the classes loaded, an unzip of another archive (an open one would be shared)
		// leaves no more files open.
		File second = archive(dir, "second.zip");
		File third = archive(dir, "ticks.txt.zip");
		long open = openFiles();
		ZipUtils.unzipToFolder(second, dir.resolve("again").toFile());
		assertEquals(open, openFiles());
		assertEquals(dir.resolve("ticks.txt").toString(), ZipUtils.unzip(third.getPath()));
		assertEquals(open, openFiles());
	}
}
