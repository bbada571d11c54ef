/*
 * Checks Str formatting and the null guard Ect.doNull, which reports only the label of the first
 * null value.
 */
package com.fenmenia.base.util;

import static org.junit.Assert.assertEquals;

import com.fenmenia.base.sys.Ect;

import java.util.GregorianCalendar;

import org.junit.Test;

public class StrTest {

	@Test
	public void datesAndStrings() {
		// Calendar months start at zero, so month 1 is the second month and is shown as 02.
		Object d = new GregorianCalendar(2020, 1, 3, 4, 5, 6).getTime();
		assertEquals("2020-02-03 04:05:06", Str.getDT(d, Str.DT_FORMAT_6));
		// A null date or value turns into an empty string.
		assertEquals("", Str.getDT(null, Str.DT_FORMAT_2));
		assertEquals("", Str.getStr(null));
		assertEquals("12", Str.getStr(Integer.valueOf(12)));
	}

	@Test
	public void nullCheckNamesTheFirstNull() throws Exception {
		Ect.doNull(new Object[][] {{"a", "A"}});
		try {
			Ect.doNull(new Object[][] {{"a", "A"}, {null, "B"}, {null, "C"}});
			throw new AssertionError("no exception");
		} catch (NullPointerException e) {
			assertEquals("“B”为空！", e.getMessage());
		}
	}
}
