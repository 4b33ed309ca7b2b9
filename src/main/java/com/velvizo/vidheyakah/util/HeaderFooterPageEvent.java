/*
 * An iText page event that stamps a footer as each page ends. It writes a fixed credit line
 * centred at x 240 and "page N" centred at x 550, both 30 units above the bottom edge. Nothing is
 * drawn when a page starts.
 */
package com.velvizo.vidheyakah.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class HeaderFooterPageEvent extends PdfPageEventHelper {

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // The text is written directly on the page content, so it sits outside the document's
        // normal text flow and margins.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                new Phrase("Invoice generated from Vidheyakah App Developed By Example Studio"), 240, 30, 0);

        // getPageNumber gives the number of the page being finished.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                new Phrase("page " + document.getPageNumber()), 550, 30, 0);


    }


}
