/*
 * Renders the model's "RowSet" as an Excel workbook with one sheet named "list". An optional
 * "head" list fills row 0 as column titles. Each result row is written one sheet row below its
 * index. Nothing is written if the model has no "RowSet", and any exception is rethrown as is.
 */
package com.BrasaRa;

import com.fenmenia.base.sql.Row;
import com.fenmenia.base.sql.RowSet;

import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class ExcelView extends AbstractExcelView {

	public void buildExcelDocument(Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			HSSFSheet sheet = workbook.createSheet("list");
			sheet.setDefaultColumnWidth((short) 12);

			ArrayList ary = null;
			if (model.get("RowSet") != null) {
				RowSet rs = (RowSet) model.get("RowSet");
				int len = rs.length();
				// An empty set falls back to a fresh Row. Every data row is written with the first
				// row's width, len2, as its column count.
				Row r = len>0 ? rs.getRow(0) : new Row();
				int len2 = r.length();

				if (model.get("head") != null) {
					ary = (ArrayList) model.get("head");
					HSSFRow row = sheet.createRow(0);
					for (int t = 0; t < ary.size(); t++) {
						HSSFCell cell = row.createCell((short) t);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(ary.get(t).toString());
					}
				}

				// Sheet rows start at 1 because row 0 holds the header. Sheet row i reads result
				// row i-1, so three results fill sheet rows 1 to 3.
				for (int i = 1; i <= rs.length(); i++) {			
					for (int t = 0; t < len2; t++) {
						// getCell and setText come from Spring's AbstractExcelView and write the
						// value as string text.
						HSSFCell cell = getCell(sheet, i, t);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						// Null values are written as empty text instead of calling toString on
						// null.
						setText(cell, (rs.getCell(i - 1, t) == null ? ""
								: rs.getCell(i - 1, t).toString()));
					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

}
