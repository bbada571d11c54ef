/*
 * Static helpers that format dates and convert objects to strings; each swallows every exception
 * and never returns null.
 */
package com.fenmenia.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符相关的通用方法
 */
public class Str {
	// 程序部中日期格式常量
	public static final String DT_FORMAT_1 = "yyyy";
	public static final String DT_FORMAT_2 = "yyyy-MM-dd";
	public static final String DT_FORMAT_3 = "HH:mm a";
	public static final String DT_FORMAT_4 = "yyyy-MM-dd HH:mm";
	public static final String DT_FORMAT_5 = "yyyyMMdd";
	public static final String DT_FORMAT_6 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取相应日期格式的日期/时间
	 */
	public static String getDT(Object objDate, String strDTFormat) {
		// Starts empty so that a bad pattern, or an object SimpleDateFormat cannot format such as
		// a plain String, yields "".
		String rtn = "";

		try {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(strDTFormat);
				rtn = sdf.format(objDate);
			}
			catch(Exception e){ }
		}
		catch(Throwable t) { }

		return (rtn == null) ? "" : rtn;
	}

	public static String getDT(String strDTFormat) {
		return Str.getDT(new Date(), strDTFormat);
	}

	/**
	 * 转成国内字符集
	 */
	public static String getGB(Object objString) {
		String rtn = "";

		try {
			try {
				rtn = objString.toString();
				// Each char of the string is turned back into one ISO-8859-1 byte, then the bytes
				// are decoded again with the platform default charset.
				byte[] bTemp = rtn.getBytes("iso-8859-1");
				rtn = new String(bTemp);
			}
			catch(Exception e) { }
		}
		catch(Throwable t) { }

		return (rtn == null) ? "" : rtn;
	}

	/**
	 * 将任意对象的字符化
	 */
	public static String getStr(Object objString) {
		String rtn = "";

		try {
			try {
				// A null argument throws here, is caught, and leaves the "" result in place.
				rtn = objString.toString();
			}
			catch(Exception e){ }
		}
		catch(Throwable t) { }

		return (rtn == null) ? "" : rtn;
	}
}
