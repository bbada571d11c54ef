/*
 * Drives Search and the report Common helpers with mock requests. A field map builds the search
 * form, and request parameters named search_ plus a field key are turned into a WHERE fragment and
 * a script that refills the inputs. The pager and button markup are checked by substrings.
 */
package com.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SearchTest {

	static LinkedHashMap fields() {
		LinkedHashMap hm = new LinkedHashMap();
		hm.put("name", new String[] {"text", "名称", "String", "like"});
		hm.put("val", new String[] {"text", "代码", "String", "="});
		hm.put("org", new String[] {"swjg", "机关", "", "like"});
		return hm;
	}

	@Test
	public void formAndWhereFromSearchParameters() {
		Search search = new Search(fields());
		search.table = "c.";
		assertTrue(search.search_items().contains("<td class=\"tbse1\">名称</td><td><input type=\"text\" name=\"search_name\""));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("search_name", "a'b");
		request.addParameter("search_val", "7");
		request.addParameter("search_org", "13");
		request.addParameter("search_type", "");
		request.addParameter("other", "x");
		// The like operator wraps the value in % and doubles its quote, and = compares exactly.
		// The swjg-type org field matches only a prefix, and parameters without a field key are
		// ignored.
		assertEquals(" and c.name like '%a''b%'  and c.val ='7'  and c.org like '13%' ", search.search_input_save_value(request));
		// The refill script escapes the quote with a backslash instead of doubling it.
		assertTrue(request.getAttribute("msg").toString().startsWith("<script>document.forms[0].search_name.value='a\\'b';</script>"));
	}

	@Test
	public void pagerBar() {
		String first = Common.page(10, 10, 1);
		assertTrue(first.contains("当前第1页</td><td><a href=\"#temp\" onclick=\"funcpage_next()\">下一页</a></td><td>每页显示10条</td><td></td>"));
		String middle = Common.page(10, 10, 2);
		assertTrue(middle.contains("当前第2页</td><td><a href=\"#temp\" onclick=\"funcpage_first()\">首页</a></td><td><a href=\"#temp\" onclick=\"funcpage_up()\">上一页</a></td><td><a href=\"#temp\" onclick=\"funcpage_next()\">下一页</a>"));
		assertTrue(Common.page(0, 3, 0).contains("当前第1页</td><td>全部</td>"));
		String buttons = Common.add_edit_del("edit.jsp", "pk");
		assertTrue(buttons.contains("onclick=\"del()\"") && buttons.contains("SMD1(\"edit.jsp?pk=\"+editname,500,600);"));
	}
}
