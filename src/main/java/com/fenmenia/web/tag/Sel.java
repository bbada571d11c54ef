/*
 * Builds the HTML for a select element from key/value pairs added one by one or taken from rows.
 * Keys are kept in insertion order in a list while the map holds each key's label, and getHtml
 * walks the list to emit one option per key, marking the one equal to the selected value and
 * attaching an optional event handler.
 */
package com.fenmenia.web.tag;

import com.fenmenia.base.sql.Row;
import com.fenmenia.base.sql.RowSet;
import com.fenmenia.base.sys.Ect;
import com.fenmenia.base.util.Str;

import java.util.ArrayList;
import java.util.HashMap;

public class Sel {
	/**
	 * Holds each distinct key once, in the order it was first added; _map supplies the label.
	 */
	private ArrayList _al;
	private HashMap _map;
	private String _Name;
	private String _Selected;

	/**
	 * 构造方法
	 */
	public Sel(String Name) {
		_al = new ArrayList();
		_map = new HashMap();
		_Name = Name;
	}

	public void setSelectedValue(String Selected) {
		this._Selected = Selected;
	}

	/**
	 * Used as the attribute name only when a script is set; it stays OnChange unless the
	 * two-argument setTrigger replaces it.
	 */
	private String _Event = "OnChange";
	private String _Script;

	public void setTrigger(String Event, String Script) {
		_Event = Event;
		_Script = Script;
	}

	public void setTrigger(String Script) {
		_Script = Script;
	}

	/**
	 * 增加选项
	 */
	public void add(String Key, String Value) {
		if(Key==null||Value==null||Key.trim().length()==0||Value.trim().length()==0)
			return;
		// A repeated key keeps its first position but takes the new label: adding 1/A, 2/B, then
		// 1/C gives options 1:C and 2:B.
		if(!_map.containsKey(Key))
			_al.add(Key);
		_map.put(Key, Value);
	}

	public void add(Row row, String KeyCol, String ValueCol) throws Exception {
		Ect.doNull(row, "Row对象");

		// Str.getStr turns a null cell into "", so such a row is skipped by the blank check.
		add(Str.getStr(row.get(KeyCol)), Str.getStr(row.get(ValueCol)));
	}

	public void add(Row row, int KeyCol, int ValueCol) throws Exception {
		Ect.doNull(row, "Row对象");

		add(Str.getStr(row.get(KeyCol)), Str.getStr(row.get(ValueCol)));
	}

	public void add(RowSet rowSet, String KeyCol, String ValueCol) throws Exception {
		Ect.doNull(rowSet, "RowSet对象");

		for(int i = 0; i < rowSet.length(); i++) {
			add(rowSet.get(i), KeyCol, ValueCol);
		}
	}

	public void add(RowSet rowSet, int KeyCol, int ValueCol) throws Exception {
		Ect.doNull(rowSet, "RowSet对象");

		for(int i = 0; i < rowSet.length(); i++) {
			add(rowSet.get(i), KeyCol, ValueCol);
		}
	}

    /**
     * 取得select的Html
     */
    public String getHtml() {
    	String _Out = "<select name=\"" + this._Name + "\" id=\"" + this._Name + "\"";
    	if (_Script != null)
    		_Out += " " + _Event + " = \"" + _Script + "\"";
    	_Out += ">\n";

    	String strVal = "";
    	for(int i = 0; i < _al.size(); i++) {
    		strVal = Str.getStr(_al.get(i));

    		_Out += "<option value=\"" + encode(strVal) + "\"";
    		// The match ignores case, so a selected value of "ab" marks the option whose key is
    		// "AB".
    		if (_Selected != null && _Selected.equalsIgnoreCase(strVal))
    			_Out += " selected";
    		_Out += ">" + encode(Str.getStr(_map.get(strVal))) + "</option>\n";
    	}

    	_Out += "</select>\n";

    	return _Out;
    }

    /**
     * Escapes the five HTML-special characters for attribute and text content, e.g. a<b"c becomes
     * a&lt;b&quot;c.
     */
    private static String encode(String s) {
    	StringBuffer sb = new StringBuffer(s.length());
    	for (int i = 0; i < s.length(); i++) {
    		char c = s.charAt(i);
    		switch (c) {
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
}
