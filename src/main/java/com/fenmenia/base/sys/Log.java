/*
 * Formats log lines with a timestamp and sends them to the console, to a file, to both or nowhere,
 * as chosen by the mode an instance holds.
 */
package com.fenmenia.base.sys;

import com.fenmenia.base.util.Str;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * 日志类
 */
public class Log {
	public static final int MODE_N = 0;  // no log
	public static final int MODE_C = 1;  // console
	public static final int MODE_F = 2;  // file
	public static final int MODE_CF = 3; // console and file

	private int _Mode = MODE_N;
	private String _File;

	public Log() { }
	public Log(int Mode) { _Mode = Mode; }
	public Log(int Mode, String File) { _Mode = Mode; _File = File; }

	public void setMode(int Mode) { _Mode = Mode; }
	public void setFile(String File) { _File = File; }

	/**
	 * 日志加工
	 */
	public static String parseLog(String strLog) {
		// Wraps the text as ####<timestamp> <text> followed by a blank line, with the time
		// formatted to the minute by Str.getDT.
		return "####<" + Str.getDT("yyyy-MM-dd HH:mm") + "> <" + strLog + ">\n\n";
	}

	/**
	 * 输出到控制台
	 */
	public static void doConsole(String strLog) {
		System.out.println(Log.parseLog(strLog));
	}

	/**
	 * 输出到文件
	 */
	public static void doFile(String strLogFileName, String strLog) {
		// The true flag appends to the file, and a write failure is printed to the console instead
		// of being thrown.
		try (FileWriter fw = new FileWriter(strLogFileName, true);
			BufferedWriter out = new BufferedWriter(fw)) {
			out.write(Log.parseLog(strLog));
		}
		catch(Exception e) {
			Log.doConsole(e.toString());
			e.printStackTrace();
		}
	}

	public void doFile(String strLog) { doFile(_File, strLog); }

	/**
	 * 输出日志
	 */
	public void doLog(String strLog) {
		// MODE_N, and any value outside the four constants, writes nothing.
		switch(_Mode) {
			case MODE_C:
				doConsole(strLog);
				break;
			case MODE_F:
				doFile(strLog);
				break;
			case MODE_CF:
				doConsole(strLog);
				doFile(strLog);
				break;
		}
	}
}
