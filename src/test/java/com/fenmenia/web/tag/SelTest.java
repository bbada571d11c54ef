/*
 * Builds a Sel from literal pairs and a RowSet and compares the full markup it renders.
 */
package com.fenmenia.web.tag;

import static org.junit.Assert.assertEquals;

import com.fenmenia.base.sql.Row;
import com.fenmenia.base.sql.RowSet;

import org.junit.Test;

public class SelTest {

	@Test
	public void markupFromPairsAndRowSet() throws Exception {
		RowSet rs = new RowSet();
		Row row = new Row();
		row.add("code", "3");
		row.add("label", "Three");
		rs.add(row);
		Sel sel = new Sel("city");
		sel.add("1", "A<B\"");
		// A label of only a space yields no option, so value 2 is missing from the output.
		sel.add("2", " ");
		// The columns are named here in a different case than in the Row, and they are still
		// found.
		sel.add(rs, "CODE", "Label");
		sel.setSelectedValue("3");
		sel.setTrigger("go()");
		assertEquals("<select name=\"city\" id=\"city\" OnChange = \"go()\">\n"
				+ "<option value=\"1\">A&lt;B&quot;</option>\n"
				+ "<option value=\"3\" selected>Three</option>\n</select>\n", sel.getHtml());
	}
}
