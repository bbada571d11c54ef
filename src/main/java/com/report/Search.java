/*
 * Turns the hm map into a search form and turns the submitted search_ parameters back into SQL
 * filter text. search_items draws two fields per table row. search_input_save_value reads each
 * non-empty search_ parameter, builds script that refills its field, and adds an " and column op
 * 'value'" clause when the key is in hm.
 */
package com.report;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;

public class Search {
	private LinkedHashMap hm;
	/**
	 * table is put directly in front of each column name with no dot added, so it must carry any
	 * separator itself.
	 */
	public String table = "";

	// hm：
	// 键: 字段名,结合数据库字段名
	// 值(String[])：
	// 0: text/select/swjg (swjg还未做)
	// 1: 描述
	// 2: select 时为选项内容; 否则为类型, 如 String
	// 3: = 或 like, like 会生成如 sxdm like '%值%'
	public Search(LinkedHashMap hm) {
		this.hm = hm;
	}

	public String search_items() {
		StringBuffer html = new StringBuffer();
		html.append("<table border=\"1\" align=\"center\">");

		Iterator itor = hm.keySet().iterator();
		// Each pass takes up to two entries, so with an odd count the last row has a single
		// label/field pair.
		while (itor.hasNext()) {
			String key = itor.next().toString();
			String[] ary = (String[]) hm.get(key);
			html.append("<tr>");
			html.append(Search.analyseobject(key, ary));

			if (itor.hasNext()) {
				key = itor.next().toString();
				ary = (String[]) hm.get(key);
				html.append(Search.analyseobject(key, ary));
			}
			html.append("</tr>");
		}
		html.append("</table>");
		html.append("<center><input type=\"submit\" value=\" 查 询 \"></center>");
		html.append("<br>");
		return html.toString();
	}

	/**
	 * ary[1] is the label. For "text", an input named search_ plus the key is built; for "select",
	 * ary[2] is used as ready-made HTML. swjg and any other type leave the cell empty.
	 */
	public static String analyseobject(String key, String[] ary) {
		StringBuffer html = new StringBuffer();
		String temp = "";
		html.append("<td class=\"tbse1\">");
		html.append(ary[1]);
		html.append("</td>");

		if (!ary[0].equals("swjg")) {
			if (ary[0].equals("text")) {
				temp = "<input type=\"text\" name=\"" + "search_" + key + "\" autocomplete=\"on\">";
			} else if (ary[0].equals("select")) {
				temp = ary[2];
			}
		}
		html.append("<td>");
		html.append(temp);
		html.append("</td>");
		return html.toString();
	}

	public String search_input_save_value(HttpServletRequest request) {
		String msg = "";
		String where = "";
		Enumeration params = request.getParameterNames();
		while (params.hasMoreElements()) {
			String pname = (String) params.nextElement();
			if (pname.startsWith("search_")) {
				String value = request.getParameter(pname);
				if (!value.equals("")) {
					// 转义引号, 防止注入
					String jsValue = value.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/");
					// jsValue goes inside the single-quoted refill script, and sqlValue doubles
					// single quotes for the SQL literal.
					String sqlValue = value.replace("'", "''");
					msg += com.britera.Common.javascript("document.forms[0]." + pname + ".value='" + jsValue + "';");
					String pname_after = pname.replaceFirst("search_", "");
					String[] ary = (String[]) hm.get(pname_after);
					// A search_ parameter with no hm entry is still refilled but adds no clause.
					if (ary != null) {
						// For swjg, "like" matches a prefix: the value 13 gives '13%', where other
						// types give '%13%'.
						if (ary[0].equals("swjg")) {
							if (ary[3].equals("=")) {
								where += " and " + table + pname_after + " " + ary[3] + "'" + sqlValue + "' ";
							} else if (ary[3].equals("like")) {
								where += " and " + table + pname_after + " " + ary[3] + " '" + sqlValue + "%' ";
							}
							// For swjg, ary[2] is never read.
							continue;
						}
						if (ary[2].equals("String")) {
							if (ary[3].equals("=")) {
								where += " and " + table + pname_after + " " + ary[3] + "'" + sqlValue + "' ";
							} else if (ary[3].equals("like")) {
								where += " and " + table + pname_after + " " + ary[3] + " '%" + sqlValue + "%' ";
							}
						} else {
							if (ary[3].equals("=")) {
								where += " and " + table + pname_after + " " + ary[3] + "'" + sqlValue + "' ";
							} else if (ary[3].equals("like")) {
								where += " and " + table + pname_after + " " + ary[3] + " '%" + sqlValue + "%' ";
							}
						}
					}
				}
			}
		}
		// The refill scripts go to the request as msg; the filter text is returned to the caller.
		request.setAttribute("msg", msg);
		return where;
	}

}
