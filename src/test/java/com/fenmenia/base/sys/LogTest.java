/*
 * Writes through Log into a temp file: MODE_F appends one "####<time> <sql>" entry followed by a
 * blank line per call, and MODE_N writes nothing.
 */
package com.fenmenia.base.sys;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LogTest {

	@Test
	public void fileModeAppends() throws Exception {
		File f = File.createTempFile("sql", ".log");
		// The temp file is deleted first, so the first write creates it.
		f.delete();
		new Log(Log.MODE_F, f.getPath()).doLog("select 1");
		new Log(Log.MODE_F, f.getPath()).doLog("select 2");
		new Log(Log.MODE_N, f.getPath()).doLog("select 3");
		String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(text.matches("####<[-0-9 :]+> <select 1>\n\n####<[-0-9 :]+> <select 2>\n\n"));
		f.delete();
	}
}
