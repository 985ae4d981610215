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

	static long openFiles() throws Exception {
		try (Stream<Path> files = Files.list(Path.of("/proc/self/fd"))) {
			return files.count();
		}
	}

	@Test
	void unzipsCreateTheFoldersOfTheEntriesAndCloseTheArchive(@TempDir Path dir) throws Exception {
		// a file in subfolders and one at the top, and no folder entries
		File zip = dir.resolve("ticks.txt.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] { "run1/cpu0/ticks.txt", "ticks.txt" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write("42\n".getBytes("UTF-8"));
			}
		}
		ZipUtils.unzipToFolder(zip, dir.resolve("out").toFile());
		assertEquals("42\n", Files.readString(dir.resolve("out/run1/cpu0/ticks.txt")));
		// with the classes loaded, an unzip leaves no more files open
		long open = openFiles();
		ZipUtils.unzipToFolder(zip, dir.resolve("again").toFile());
		assertEquals(open, openFiles());
		assertEquals(dir.resolve("ticks.txt").toString(), ZipUtils.unzip(zip.getPath()));
		assertEquals(open, openFiles());
	}
}
