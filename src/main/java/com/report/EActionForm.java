/*
 * Base Struts form that runs the query in sql, narrowed by filters built from hm when it is set,
 * and stores the rows, the search form and the pager on the request.
 */
package com.report;

import com.syravel.HQuery;

import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public abstract class EActionForm extends ActionForm {
	public String sql;
	public int pageno = 1;
	public int pageshowno = 20;
	public LinkedHashMap hm = null;

	public List list(HttpServletRequest request, boolean pagination) {
		String where = "";
		if (hm != null) {
			Search search = new Search(hm);
			request.setAttribute("search", search.search_items());
			where = search.search_input_save_value(request);
		}

		HQuery hq = new HQuery();
		hq.setQueryString(sql + where);
		List list = null;
		if (pagination) {
			if (request.getParameter("pageno") != null) {
				pageno = Integer.parseInt(request.getParameter("pageno"));
			}
			hq.setPageStartNo(pageno);
			hq.setPageShowNo(pageshowno);
			list = hq.find();
			// The row count returned tells page() whether the page was full, which decides whether
			// Next appears.
			request.setAttribute("cpage", Common.page(pageshowno, list.size(), pageno));
		} else {
			list = hq.find();
		}
		request.setAttribute("list", list);
		return list;
	}
}
