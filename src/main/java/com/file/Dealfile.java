/*
 * Static helpers for file names and copying. isfile tests a name for four media extensions,
 * ignoring case. getString turns null, "null" and padded text into trimmed text. rename and
 * upfilename draw random numbers until isFileExist finds no file of that name in dir, and both use
 * filetype to keep the extension. copy copies a file or a whole directory tree into a target
 * directory.
 */
package com.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class Dealfile {
	public static boolean isfile(String fileName) {
		// A null name throws NullPointerException here, and an empty name returns false.
		if (fileName.equals("")) {
			return false;
		} else {
			if (fileName.toLowerCase().endsWith(".mp3")
					|| fileName.toLowerCase().endsWith(".wmv")
					|| fileName.toLowerCase().endsWith(".rm")
					|| fileName.toLowerCase().endsWith(".rmvb")) {
				return true;
			}
			return false;
		}
	}

	public static String getString(String str) {
		if (str == null) {
			str = "";
		}
		if (str.equals("null")) {
			str = "";
		}
		str = str.trim();
		return str;
	}

	public static boolean isFileExist(String fileName, String dir) {
		System.out.println(dir + fileName);
		File files = new File(dir + "/" + fileName);
		return files.exists();
	}

	public static String rename(String fileName, String dir) {
		String extendFile = filetype(fileName);
		// The extension is cut off and added back after the number: report.pdf with 42 becomes
		// report42.pdf.
		String name = fileName.substring(0, fileName.length() - extendFile.length());
		Random random = new Random();
		// Numbers range from 0 to 9999, and a new one is drawn for as long as the name is taken.
		int add = random.nextInt(10000);
		String ret = name + add + extendFile;
		while (isFileExist(ret, dir)) {
			add = random.nextInt(10000);
			ret = name + add + extendFile;
		}
		return ret;
	}

	public static String upfilename(String fileName, String dir) {
		String extendFile = filetype(fileName);
		Random random = new Random();
		int add = random.nextInt(10000);
		// The original base name is dropped, so a.png may become 42.png. Retries add an
		// underscore, as in 42_.png.
		String ret = add + extendFile;
		while (isFileExist(ret, dir)) {
			add = random.nextInt(10000);
			ret = add + "_" + extendFile;
		}
		return ret;
	}

	public static String filetype(String fileName) {
		// from the last dot on; a name without a dot has none
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}

	public static void copy(File source, File target) throws IOException {
		// The source keeps its name inside target, so copying directory d into t creates t/d and
		// then copies d's entries into it.
		File tarpath = new File(target, source.getName());
		if (source.isDirectory()) {
			tarpath.mkdir();
			File[] dir = source.listFiles();
			for (int i = 0; i < dir.length; i++) {
				copy(dir[i], tarpath);
			}
		} else {
			
			try (InputStream is = new FileInputStream(source);
                OutputStream os = new FileOutputStream(tarpath)) {
                // Data moves in 1024-byte chunks, writing only the count read each time. Both
                // streams close even on failure.
                byte[] buf = new byte[1024];   
                int len = 0;   
                while ((len = is.read(buf)) != -1) {   
                    os.write(buf, 0, len);   
                }   
            }
		}
	}
	

	
}
