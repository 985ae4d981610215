package com.ibm.vpa.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

	@Test
	void unzipToFolderCreatesTheFoldersOfEntriesThatHaveNoFolderEntry(@TempDir Path dir) throws Exception {
		File zip = dir.resolve("profile.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("run1/cpu0/ticks.txt"));
			out.write("42\n".getBytes("UTF-8"));
		}
		ZipUtils.unzipToFolder(zip, dir.resolve("out").toFile());
		assertEquals("42\n", Files.readString(dir.resolve("out/run1/cpu0/ticks.txt")));
	}
}
