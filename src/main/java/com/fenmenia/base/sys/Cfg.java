/*
 * Reads settings from the classpath resource config.properties, loading it once into a shared
 * Properties object on the first lookup, and builds Log and DB objects from them. Database keys
 * are prefixed with a flow name, with COMMON used when none is given, so one file can hold several
 * connection sets.
 */
package com.fenmenia.base.sys;

import com.fenmenia.base.sql.DB;

import java.io.InputStream;
import java.util.Properties;

public class Cfg {
	/**
	 * A non-null stream, even after it has been closed, is what tells get() that the file has
	 * already been read.
	 */
	private static InputStream _IS;
	private static Properties _PS;

	private Cfg() {}

	/**
	* 静态成员变量
	* 
	*/
	private static Cfg instance = null;

	/**
	* 取实例句柄
	*
	*/
	public static synchronized Cfg init() {
		if(instance == null) {
			instance = new Cfg();
		}

		return instance;
	}

	/**
	 * 取config.properties
	 */
	private synchronized void get() throws Exception {
		if(_IS == null) {
			_IS = this.getClass().getResourceAsStream("/config.properties");
			_PS = new Properties();
			try { _PS.load(_IS); } finally { _IS.close(); }
		}
	}

	/**
	 * 根据K取V
	 */
	public String get(String strKey) {
		String rtn = null;

		// A missing key yields null from getProperty without an exception, so the message below is
		// only printed when loading the file fails.
		try {
			get();
			rtn = _PS.getProperty(strKey);
		}
		catch(Exception e) {
			// log
			Log.doConsole("\""+strKey+"\""+" of Config is not found!");
		}

		return rtn;
	}

	public String get(String strKey, String strDefault) {
		String rtn = get(strKey);
		return (rtn == null) ? strDefault : rtn;
	}

	/**
	 * An absent key falls back to 0, which matches Log.MODE_N; a non-numeric value makes parseInt
	 * throw.
	 */
	public int getLogMode() { return Integer.parseInt(get("LogMode", "0")); }

	public String getLogFileName() { return get("LogFileName"); }

	public String getDBDriver(String strFlow) { return get(strFlow + ".Driver"); }

	public String getDBDriver() { return getDBDriver("COMMON"); }

	public String getDBUrl(String strFlow) { return get(strFlow + ".Url"); }

	public String getDBUrl() { return getDBUrl("COMMON"); }

	public String getDBUsername(String strFlow) { return get(strFlow + ".Username"); }

	public String getDBUsername() { return getDBUsername("COMMON"); }

	public String getDBPassword(String strFlow) { return get(strFlow + ".Password"); }

	public String getDBPassword() { return getDBPassword("COMMON"); }

	public String getDBDataSource(String strFlow) { return get(strFlow + ".DataSource"); }

	public String getDBDataSource() { return getDBDataSource("COMMON"); }

	public Log getLog() {
		return new Log(getLogMode(), getLogFileName());
	}

	public DB getDB(int Mode, String strFlow) {
		DB db = null;

		// Example: getDB(DB.CONNECTION_MODE_SINGLE, "HR") reads HR.Driver, HR.Url, HR.Username and
		// HR.Password; a Mode matching neither case returns null.
		strFlow = (strFlow == null) ? "COMMON" : strFlow;

		switch(Mode) {
			case DB.CONNECTION_MODE_SINGLE : // JDBC
				db = new DB(getDBDriver(strFlow), getDBUrl(strFlow), getDBUsername(strFlow), getDBPassword(strFlow));
				break;
			case DB.CONNECTION_MODE_POOL : // DataSource
				db = new DB(getDBDataSource(strFlow));
				break;
		}
		return db;
	}
	public DB getDB(int Mode) { return getDB(Mode, null); }
	public DB getDB() { return getDB(DB.CONNECTION_MODE_POOL, null); }
}
