/*
 * Builds RowSets in memory to check cell lookup by position or case-blind name, column sums that
 * skip non-numbers, and paging with page clamping.
 */
package com.fenmenia.base.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RowSetTest {

	static RowSet rows(int n) throws Exception {
		RowSet rs = new RowSet();
		for (int i = 1; i <= n; i++) {
			Row row = new Row();
			row.add("Id", Integer.valueOf(i));
			// Row 2 gets "x", so sums must skip it: rows 1 and 3 give 1.5 + 4.5 = 6.0.
			row.add("amount", i == 2 ? "x" : String.valueOf(i * 1.5));
			rs.add(row);
		}
		return rs;
	}

	@Test
	public void cellsByIndexOrCaseBlindName() throws Exception {
		RowSet rs = rows(3);
		assertEquals(2, rs.getCell(1, 0));
		assertEquals(2, rs.getCell(1, "ID"));
		// Column names come back upper-cased.
		assertEquals("AMOUNT", rs.get(0).getName(1));
		assertNull(new RowSet().getColNames());
	}

	@Test
	public void sumsSkipWhatIsNoNumber() throws Exception {
		RowSet rs = rows(3);
		assertEquals(6.0, rs.getSum("amount"), 0.001);
		// Index 0 is the Id column: 1 + 2 + 3 = 6.
		assertEquals(6.0, rs.getSum(0), 0.001);
	}

	@Test
	public void paging() throws Exception {
		RowSet rs = rows(25);
		// 25 rows at 10 a page make 3 pages, and page 2 starts with id 11.
		Page page = rs.getPage(10, 2);
		assertEquals(3, page.getPageCount());
		assertEquals(10, page.getRowSet().length());
		assertEquals(11, page.getRowSet().getCell(0, "id"));
		// A page number past the end is clamped to the last page, which holds the remaining 5
		// rows.
		page.setPageNumber(9);
		assertEquals(3, page.getPageNumber());
		assertEquals(5, page.getRowSet().length());
		assertEquals(1, rs.getPage().getPageCount());
		assertEquals(0, new RowSet().getPage(10).getPageCount());
		assertEquals(0, new RowSet().getPage(10, 1).getRowSet().length());
	}
}
