/*
 * Checks Dealfile copying and its name helpers in a JUnit temporary folder, which is removed after
 * each test.
 */
package com.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DealfileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesAFolderWithItsSubfolders() throws Exception {
		File src = tmp.newFolder("src");
		new File(src, "sub").mkdir();
		Files.write(new File(src, "sub/a.txt").toPath(), "hello".getBytes());
		File target = tmp.newFolder("target");
		// The source folder itself is recreated inside the target, with its subfolders and files.
		Dealfile.copy(src, target);
		assertEquals("hello", new String(Files.readAllBytes(new File(target, "src/sub/a.txt").toPath())));
		try {
			// A missing source raises IOException.
			Dealfile.copy(new File(src, "missing.txt"), target);
			fail("no error");
		} catch (IOException e) {
		}
	}

	@Test
	public void namesAndTypes() throws Exception {
		File dir = tmp.newFolder("up");
		assertTrue(Dealfile.isfile("song.MP3"));
		assertFalse(Dealfile.isfile("a.txt"));
		// Only the part after the last dot counts as the type, and a name without a dot has none.
		assertEquals(".gz", Dealfile.filetype("a.tar.gz"));
		String name = Dealfile.rename("a.txt", dir.getPath());
		// rename inserts digits before the last extension and yields a name that is not yet
		// present in the folder.
		assertTrue(name.matches("a\\d+\\.txt"));
		assertFalse(Dealfile.isFileExist(name, dir.getPath()));
		// upfilename replaces the whole base with digits and keeps only the last extension, so
		// x.tar.gz becomes digits plus .gz.
		assertTrue(Dealfile.upfilename("x.doc", dir.getPath()).matches("\\d+\\.doc"));
		assertEquals("", Dealfile.filetype("README"));
		assertTrue(Dealfile.rename("a.b.txt", dir.getPath()).matches("a\\.b\\d+\\.txt"));
		assertTrue(Dealfile.rename("README", dir.getPath()).matches("README\\d+"));
		assertTrue(Dealfile.upfilename("x.tar.gz", dir.getPath()).matches("\\d+\\.gz"));
	}
}
