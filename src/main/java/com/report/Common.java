/*
 * Builds the HTML and inline JavaScript for list pages: a pager bar, and add/edit/delete buttons
 * with their handler functions. In the pager, each generated script function rewrites the pageno
 * and pageshow fields and then clicks a zero-width submit button, so the form posts back with the
 * new page. The add_edit_del overloads join the three buttons to their handlers: an add() taken
 * from a page or from raw script, a del() that confirms and submits with dlt set to "T", and an
 * edit() that acts on the value of the first checked checkbox.
 */
package com.report;

public class Common {
	/**
	 * A pageshowno of 0 falls back to 10 and a pageno of 0 falls back to 1; the First and Previous
	 * links are left out on page 1.
	 */
	public static String page(int pageshowno, int listcount, int pageno) {
		StringBuffer html = new StringBuffer();
		if (pageshowno == 0) {
			pageshowno = 10;
		}
		if (pageno == 0) {
			pageno = 1;
		}
		boolean isFirst = false;
		boolean isLast = false;
		html.append("<input type=\"hidden\" name=\"pageshow\">");
		html.append("<input type=\"hidden\" name=\"pageno\">");
		html.append("<br><table cellpadding=\"0\" cellspacing=\"0\" width=\"300\" align=\"center\"><tr><td>当前第").append(pageno).append("页</td>");
		if (pageno == 1) {
			isFirst = true;
		} else {
			html.append("<td><a href=\"#temp\" onclick=\"funcpage_first()\">首页</a></td>");
			html.append("<td><a href=\"#temp\" onclick=\"funcpage_up()\">上一页</a></td>");
		}
		// There is no total count, so a next page is assumed only when the current page came back
		// full: with pageshowno 20, a listcount of 20 shows Next, while 7 does not.
		if (listcount == 0 || listcount < pageshowno) {
			isLast = true;
		} else {
			html.append("<td><a href=\"#temp\" onclick=\"funcpage_next()\">下一页</a></td>");
			html.append("<td>每页显示").append(pageshowno).append("条</td>");
		}
		// Page 1 without a Next link means every row fits on one page, so the "all" cell is shown.
		if (isFirst && isLast) {
			html.append("<td>全部</td>");
		}
		html.append("<td></td>");
		html.append("</tr></table>");
		// The generated functions click this invisible button by id to post the form.
		html.append("<input name=\"subbb\" type=\"submit\" style=\"width:0px \"/>");
		html.append("<script>");
		html.append("document.getElementById(\"pageno\").value=\"").append(pageno).append("\";");
		html.append("document.getElementById(\"pageshow\").value=\"").append(pageshowno).append("\";");
		// 首页
		html.append("function funcpage_first(){");
		html.append("var pageno_=document.getElementById(\"pageno\").value;");
		html.append("document.getElementById(\"pageno\").value=1;");
		html.append("document.getElementById(\"pageshow\").value=").append(pageshowno).append(";");
		html.append("document.getElementById(\"subbb\").click();");
		html.append("}");
		// 下一页
		html.append("function funcpage_next(){");
		html.append("var pageno_=document.getElementById(\"pageno\").value;");
		// Multiplying by 1 turns the field text into a number, so "3" gives 4 rather than "31".
		html.append("document.getElementById(\"pageno\").value=pageno_*1+1;");
		html.append("document.getElementById(\"pageshow\").value=").append(pageshowno).append(";");
		html.append("document.getElementById(\"subbb\").click();");
		html.append("}");
		// 上一页
		html.append("function funcpage_up(){");
		html.append("var pageno_=document.getElementById(\"pageno\").value;");
		// On page 1 the value is raised to 2 first, so the result never drops below 1.
		html.append("if(pageno_*1==1){pageno_=2;}");
		html.append("document.getElementById(\"pageno\").value=pageno_*1-1;");
		html.append("document.getElementById(\"pageshow\").value=").append(pageshowno).append(";");
		html.append("document.getElementById(\"subbb\").click();");
		html.append("}");
		html.append("</script>");
		return html.toString();
	}

	/**
	 * funname goes into onclick unchanged and is called with no arguments.
	 */
	public static String button_search(String funname) {
		return "<input type=\"button\" value=\" 查 询 \" onclick=\"" + funname + "()\">";
	}

	public static String input_add() {
		return "<input type=\"button\" value=\" 添 加 \" onclick=\"add()\">";
	}

	public static String input_edit() {
		return "<input type=\"button\" value=\" 修 改 \" onclick=\"edit()\">";
	}

	/**
	 * The generated function finds the first checked box named checkboxname in the first form. A
	 * lone checkbox has no length, so it is tested directly; a group is looped and stops at the
	 * first match.
	 */
	public static String input_edit_fun(String nextexecute, String checkboxname, String funname) {
		StringBuffer edit = new StringBuffer();
		edit.append("var editname=\"\";\r\n");
		edit.append("if(document.forms[0]." + checkboxname + ".length==null)\r\n");
		edit.append("{\r\n");
		edit.append("if(document.forms[0]." + checkboxname + ".checked==true){\r\n");
		edit.append("editname=document.forms[0]." + checkboxname + ".value;}\r\n");
		edit.append("}\r\n");
		edit.append("else\r\n");
		edit.append("{\r\n");
		edit.append("for(var i=0;i<document.forms[0]." + checkboxname + ".length;i++)\r\n");
		edit.append("{\r\n");
		edit.append("if(document.forms[0]." + checkboxname + "[i].checked==true)\r\n");
		edit.append("{\r\n");
		edit.append("editname=document.forms[0]." + checkboxname + "[i].value;\r\n");
		edit.append("break;\r\n");
		edit.append("}\r\n");
		edit.append("}\r\n");
		edit.append("}\r\n");
		// 处理PK
		edit.append("if(editname!=\"\")\r\n");
		edit.append("{\r\n");
		// A target ending in "jsp" is opened through SMD1 with ?pk= plus the chosen value and the
		// sizes 500 and 600. Any other text is inserted as script and receives no pk.
		if (nextexecute.endsWith("jsp")) {
			edit.append("SMD1(\"" + nextexecute + "?pk=\"+editname,500,600);\r\n");
		} else {
			edit.append(nextexecute);
		}
		edit.append("}\r\n");
		edit.append("else\r\n");
		edit.append("{\r\n");
		// An empty editname means nothing was checked.
		edit.append("alert('请选择一项');\r\n");
		edit.append("}\r\n");
		return com.britera.Common.javascript("function " + funname + "(){" + edit.toString() + "}");
	}

	public static String input_del() {
		// dlt starts at "0"; del() sets it to "T" just before submitting.
		return "<input type=\"button\" value=\" 删 除 \" onclick=\"del()\"><input type=\"hidden\" value=\"0\" name=\"dlt\">";
	}

	public static String input_del_fun() {
		StringBuffer html = new StringBuffer();
		html.append("function del()");
		html.append("{");
		html.append("myconfirm = confirm(\"确定要删除吗？\");");
		html.append("if (myconfirm==true){");
		html.append("document.forms[0].dlt.value=\"T\";document.forms[0].submit();");
		html.append("}");
		html.append("}");
		return com.britera.Common.javascript(html.toString());
	}

	public static String input_del_and_fun() {
		return input_del() + input_del_fun();
	}

	public static String add_edit_del() {
		StringBuffer html = new StringBuffer();
		html.append(input_add());
		html.append(input_edit());
		html.append(input_del());
		return html.toString();
	}

	/**
	 * page serves as both the add URL and the edit target, and pk is the checkbox name, not a key
	 * value.
	 */
	public static String add_edit_del(String page, String pk) {
		StringBuffer html = new StringBuffer();
		html.append(add_edit_del());
		html.append(com.britera.Common.javascript("function add(){var str=SMD1('" + page + "',500,600);}"));
		html.append(input_del_fun());
		html.append(input_edit_fun(page, pk, "edit"));
		return html.toString();
	}

	// addexecute 不定 (无弹出页，有弹出页);
	// nextexecute 弹出页!
	public static String add_edit_del(String addexecute, String pk, String nextexecute) {
		// addexecute becomes the body of add() word for word, while nextexecute follows the "jsp"
		// rule in input_edit_fun.
		StringBuffer html = new StringBuffer();
		html.append(add_edit_del());
		html.append(com.britera.Common.javascript("function add(){" + addexecute + "}"));
		html.append(input_del_fun());
		html.append(input_edit_fun(nextexecute, pk, "edit"));
		return html.toString();
	}
}
