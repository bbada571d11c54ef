/*
 * Checks the static helpers of Common, javascript and NumberUtil by their exact outputs:
 * capital-numeral amounts, script and select snippets, no-cache headers, date rollover, reflective
 * calls and rounding.
 */
package com.britera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class CommonTest {

	@Test
	public void amountsInChineseCapitals() {
		assertEquals("壹仟零伍元叁角", Common.convertToChineseNumber(1005.30));
		assertEquals("零元整", Common.convertToChineseNumber(0));
		assertEquals("壹佰贰拾叁元肆角伍分", Common.convertToChineseNumber(123.45));
		// 1e13 falls outside the convertible range and returns a message instead of numerals.
		assertEquals("超出转化范围.", Common.convertToChineseNumber(1e13));
		assertEquals("壹万元整", Common.convertToChineseNumber(10000));
		assertEquals("壹亿元整", Common.convertToChineseNumber(100000000));
		assertEquals("壹万元零伍角", Common.convertToChineseNumber(10000.5));
	}

	@Test
	public void scriptAndHtmlHelpers() {
		// Quotes are escaped and angle brackets become \x3c and \x3e, so the text cannot close the
		// script tag.
		assertEquals("<script>alert(\"a\\\"b\\x3c/script\\x3e\")</script>", Common.alert("a\"b</script>"));
		assertEquals("<script>alert('it\\'s')</script>", javascript.alert("it's"));
		assertEquals("if(event.keyCode==13){go();}", javascript.event13("go();"));
		// Bounds 1 and 2 yield only the option 1.
		assertEquals("<select name='m' id='m'><option value='1'>1</option></select>",
				javascript.html_select_year(1, 2, "m"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		Common.clearbuf(response);
		assertEquals("No-Cache", response.getHeader("Pragma"));
		// An out-of-range day rolls over into the next month.
		assertEquals("2020-03-01", Common.formatedate("2020-02-30"));
		assertEquals("ab", Common.DyRunClass("java.lang.String", "concat", "a", new Class[] {String.class}, new Object[] {"b"}));
	}

	@Test
	public void rounding() {
		assertEquals(3.14, NumberUtil.decimalFormatD(2, 3.14159), 0);
		assertEquals(2.5f, NumberUtil.decimalFormatF(1, 2.46f), 0);
		assertEquals("1234", NumberUtil.doubleToString(1234.7));
		// The fraction is dropped, not rounded: 1234.7 gives 1234 and 0.5 gives 0.
		assertEquals("0", NumberUtil.doubleToString(0.5));
	}
}
