/*
 * Renders model entries into a PDF page by page with a single CJK font for all text. Page size
 * comes from rg and is turned when rotate is set, and margins come from the four public fields.
 * Content is written in a fixed order: first the "head" paragraphs, then one body, then the
 * "bottom" paragraphs. The body is a table from "RowSet", or else "List" paragraphs, or else a
 * prebuilt "PdfPTable", or else a prebuilt "Table".
 */
package com.BrasaRa;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.fenmenia.base.sql.Row;
import com.fenmenia.base.sql.RowSet;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.document.AbstractPdfView;

public class PdfView extends AbstractPdfView {

	/**
	 * These public settings are read on every render, so changing them affects later documents.
	 */
	public float marginLeft = 50;
	public float marginRight = 50;
	public float marginTop = 50;
	public float marginBottom = 50;
	public Rectangle rg = PageSize.A4;
	public boolean rotate = false;

	public void buildPdfDocument(Map model, Document document,
			PdfWriter writer, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			Rectangle rectPageSize = new Rectangle(rg);
			if (rotate) {
				// Rotation swaps width and height, so A4 portrait becomes landscape.
				rectPageSize = rectPageSize.rotate();
			}
			document.setPageSize(rectPageSize);
			document.setMargins(marginLeft, marginRight, marginTop, marginBottom);
			// Builds an iText Asian font with the CJK encoding, so Chinese text renders. false
			// means the font is not embedded in the file.
			BaseFont bfChinese = BaseFont.createFont("STSong-Light",
					"UniGB-UCS2-H", false);
			Font FontChinese = new Font(bfChinese, 12, Font.NORMAL);

			if (model.get("head") != null) {
				List list = (List) model.get("head");
				for (int i = 0; i < list.size(); i++) {
					// Each entry is cast to String, so a non-String item throws
					// ClassCastException.
					document.add(new Paragraph((String) list.get(i), FontChinese));
				}
			}

			// The body branches exclude each other. A "RowSet" wins even when "List", "PdfPTable"
			// or "Table" are also present.
			if (model.get("RowSet") != null) {
				RowSet rs = (RowSet) model.get("RowSet");
                int len=rs.length();
				Row r = len>0 ? rs.getRow(0) : new Row();
				// a set without rows gives a table of one column and no rows
				int len2 = Math.max(r.length(), 1);
				
				// Cells fill the table left to right and wrap every len2 cells. With 2 rows of 3
				// values, the 6 cells form 2 table rows.
				Table table = new Table(len2);
				table.setBorder(0);
				table.setBorderWidth(0);
				table.setPadding(2);

				if (len>0) {
                   
					for (int i = 0; i < rs.length(); i++) {			
						for (int t = 0; t < len2; t++) {
							Cell cell = new Cell(new Paragraph(
									(rs.getCell(i, t)==null?"":rs.getCell(i, t).toString()), FontChinese));
							table.addCell(cell);
						}
					}
				}
                
				document.add(table);
			} else if (model.get("List") != null) {
				 List list=(List)model.get("List");
				 for(int i=0;i<list.size();i++){
					 document.add(new Paragraph((String)list.get(i), FontChinese)) ;
				 }
			} else if (model.get("PdfPTable") != null) {
				System.out.println("PdfPTable");
				PdfPTable table = (PdfPTable) model.get("PdfPTable");
				document.add(table);
			} else if (model.get("Table") != null) {
				System.out.println("Table");
				Table table = (Table) model.get("Table");
				document.add(table);
			}
			// Footer paragraphs follow whichever body was written, or come right after the head if
			// no body key is present.
			if (model.get("bottom") != null) {
				List list = (List) model.get("bottom");
				for (int i = 0; i < list.size(); i++) {
					document.add(new Paragraph((String) list.get(i), FontChinese));
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

}
