/*
 * Abstract JSP body tag for showing a paged table: a subclass builds the HTML in showtablehtml,
 * and doStartTag writes that HTML to the page. The tag attributes (sql, orderby, whereparas,
 * pageShowNo and pageno_) feed list(), which builds an HQuery from them and returns the rows from
 * its find() call.
 */
package com.telnodor;

import com.syravel.HQuery;
import com.syravel.ParaList;
import com.syravel.Paras;

import java.sql.Types;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public abstract class Tabletag extends BodyTagSupport {

	//执行的sql语句
	private String sql;
	//每页显示的信息条数
	private int pageShowNo;
	//where参数
	private String whereparas;
	// 点击tr时的js事件传参数
	public String onclick;
	// 排序字段
	private String orderby;
	// 页面地址
	private String href;

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getWhereparas() {
		return whereparas;
	}

	public void setWhereparas(String whereparas) {
		this.whereparas = whereparas;
	}

	public int getPageShowNo() {
		return pageShowNo;
	}

	public void setPageShowNo(int pageShowNo) {
		this.pageShowNo = pageShowNo;
	}

	public String getSql() {
		return this.sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * The orderby value is passed to setGroupby. A whereparas value of "a,b" is split on commas
	 * into two VARCHAR parameters, bound in that order; a null or empty value binds no parameters.
	 */
	public List list() {
		HQuery hquery = new HQuery();
		hquery.setQueryString(getSql());
		if (getOrderby() != null) {
			hquery.setGroupby(getOrderby());
		}
		if (whereparas != null && !whereparas.equals("")) {
			String[] ary = whereparas.split(",");
			ParaList paralist = new ParaList();
			Paras para;
			for (int i = 0; i < ary.length; i++) {
				para = new Paras(ary[i], Types.VARCHAR);
				paralist.addParas(para);
			}
			hquery.setParalist(paralist);
		}
		// pageno_ starts at 0 when it has not been set, so 0 is treated as page 1.
		if (pageno_ == 0) {
			pageno_ = 1;
		}
		hquery.setPageStartNo(pageno_);
		hquery.setPageShowNo(getPageShowNo());
		return hquery.find();
	}

	public abstract String showtablehtml();

	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();

			// Any exception stops the page as a JspException.
			out.println(showtablehtml().toString());

		} catch (Exception e) {
			throw new JspException(e);
		}
		// EVAL_BODY_INCLUDE makes the tag body go to the output after the table HTML.
		return BodyTagSupport.EVAL_BODY_INCLUDE;
	}

	private int pageno_;

	public int getPageno_() {
		return pageno_;
	}

	public void setPageno_(int pageno) {
		this.pageno_ = pageno;
	}

}
