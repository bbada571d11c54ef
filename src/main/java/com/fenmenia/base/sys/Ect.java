/*
 * Throws a NullPointerException whose message quotes the given label when a value is null; the
 * array form checks each row as {value, label}.
 */
package com.fenmenia.base.sys;

import com.fenmenia.base.util.Str;

/**
 * Errors Checking Tool
 */
public class Ect {
	/**
	 * 检查空指针异常
	 */
	public static void doNull(Object Obj, String Msg) throws Exception {
		if (Obj == null)
			throw new NullPointerException("“" + Msg + "”" + "为空！");
	}

	public static void doNull(Object[][] Obj) throws Exception {
		for (int i=0; i < Obj.length; i++)
			doNull(Obj[i][0], Str.getStr(Obj[i][1]));
	}
}
