/*
 * Renders a small model through ExcelView and PdfView into mock responses and reads the bytes back
 * with POI and a PDF reader. model() puts a RowSet under "RowSet" and column labels under "head".
 * The tests swap in an empty RowSet, a "List" of lines, a "bottom" list or a non-String label to
 * check content types, cell placement, empty input and failures.
 */
package com.BrasaRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenmenia.base.sql.Row;
import com.fenmenia.base.sql.RowSet;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ViewTest {

	/**
	 * Two rows with codes c1 and c2; the second row's name is null to show how a missing value is
	 * written.
	 */
	static Map model() throws Exception {
		RowSet rs = new RowSet();
		for (int i = 1; i <= 2; i++) {
			Row row = new Row();
			row.add("code", "c" + i);
			row.add("name", i == 1 ? "名称" : null);
			rs.add(row);
		}
		Map model = new HashMap();
		model.put("RowSet", rs);
		model.put("head", new ArrayList(Arrays.asList(new String[] {"代码", "名称"})));
		return model;
	}

	@Test
	public void excelOfARowSet() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new ExcelView().render(model(), new MockHttpServletRequest(), response);
		assertEquals("application/vnd.ms-excel", response.getContentType());
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("list");
		// Row 0 holds the head labels and the data starts at row 1, so the second data row lands
		// in row 2.
		assertEquals("代码", sheet.getRow(0).getCell((short) 0).getRichStringCellValue().getString());
		assertEquals("名称", sheet.getRow(1).getCell((short) 1).getRichStringCellValue().getString());
		assertEquals("c2", sheet.getRow(2).getCell((short) 0).getRichStringCellValue().getString());
		// The null name of the second row comes out as an empty string cell.
		assertEquals("", sheet.getRow(2).getCell((short) 1).getRichStringCellValue().getString());
	}

	@Test
	public void pdfOfARowSetOrLines() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new PdfView().render(model(), new MockHttpServletRequest(), response);
		assertEquals("application/pdf", response.getContentType());
		assertTrue(shows(response, "代码") && shows(response, "c1") && shows(response, "c2"));
		Map model = new HashMap();
		// Without a RowSet, each string of a "List" is written onto the page.
		model.put("List", Arrays.asList(new String[] {"第一行", "second"}));
		response = new MockHttpServletResponse();
		new PdfView().render(model, new MockHttpServletRequest(), response);
		assertTrue(shows(response, "第一行") && shows(response, "second"));
	}

	@Test
	public void emptyRowSetOrFailure() throws Exception {
		Map model = model();
		model.put("RowSet", new RowSet());
		MockHttpServletResponse response = new MockHttpServletResponse();
		new ExcelView().render(model, new MockHttpServletRequest(), response);
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("list");
		// An empty RowSet still yields the head row.
		assertEquals("名称", sheet.getRow(0).getCell((short) 1).getRichStringCellValue().getString());
		model.put("bottom", Arrays.asList(new String[] {"总计"}));
		response = new MockHttpServletResponse();
		new PdfView().render(model, new MockHttpServletRequest(), response);
		assertTrue(shows(response, "总计"));

		// A non-String label makes both views throw ClassCastException instead of writing a page.
		model.put("head", Arrays.asList(new Object[] {"代码", Integer.valueOf(2)}));
		try {
			new ExcelView().render(model, new MockHttpServletRequest(), new MockHttpServletResponse());
			fail("no error");
		} catch (ClassCastException e) {
		}
		try {
			new PdfView().render(model, new MockHttpServletRequest(), new MockHttpServletResponse());
			fail("no error");
		} catch (ClassCastException e) {
		}
	}

	/** The Chinese font writes each character as its two UCS-2 bytes into the page content. */
	static boolean shows(MockHttpServletResponse response, String s) throws Exception {
		byte[] content = new PdfReader(response.getContentAsByteArray()).getPageContent(1);
		// ISO-8859-1 maps each byte to one char of the same value, so the byte search becomes a
		// plain substring search. The text is turned into UTF-16BE first, and the ASCII "second"
		// is found that way as well.
		return new String(content, "ISO-8859-1").contains(new String(s.getBytes("UTF-16BE"), "ISO-8859-1"));
	}
}
