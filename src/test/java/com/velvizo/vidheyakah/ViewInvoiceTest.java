/*
 * Tests open ViewInvoice on a saved invoice and check its views, and render invoices through
 * PdfGenerator, reading the text back with iText. pdfText joins the text of every page, so
 * assertions match substrings wherever they fall. open saves an owner with no logo and one
 * invoice, then passes the stored invoiceID in the "invoicenum" extra.
 */
package com.velvizo.vidheyakah;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.velvizo.vidheyakah.activity.ViewInvoice;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.util.PdfGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Viewing an invoice and saving it as a PDF. */
public class ViewInvoiceTest extends TestSupport {

    private static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs from 1 through the page count inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    private static ViewInvoice open() {
        saveOwner(null);
        saveInvoice("INV-5", "2026-04-02", "Ravi Kumar", 150);
        // invoiceID is set when the row is stored, so it is read from the database rather than
        // from the object saveInvoice returns.
        Invoice saved = (Invoice) db().getAllInvoices().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewInvoice.class).putExtra("invoicenum", saved.invoiceID);
        return Robolectric.buildActivity(ViewInvoice.class, intent).setup().get();
    }

    @Test
    public void viewShowsTheStoredInvoice() {
        ViewInvoice screen = open();
        assertEquals("INV-5", screen.invoiceNum.getText().toString());
        assertEquals("Ravi Kumar", screen.customerName.getText().toString());
        assertEquals("Chennai", screen.shippingCity.getText().toString());
        // The adapter holds a header row plus one row per product, so a single product gives 2
        // items, with the product at position 1.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        TextView row = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_desc);
        assertEquals("Widget", row.getText().toString());
        // Rebinding the header's holder to position 1 must leave its description text black, so a
        // holder recycled from the header still shows a product row in black.
        RecyclerView.ViewHolder header = screen.recyclerView.findViewHolderForAdapterPosition(0);
        screen.recyclerView.getAdapter().bindViewHolder(header, 1);
        TextView desc = header.itemView.findViewById(R.id.text_desc);
        assertEquals(screen.getColor(R.color.black), desc.getCurrentTextColor());
        assertEquals("INR 150.00", screen.totalAmount.getText().toString());
    }

    @Test
    public void savePdfWritesTheInvoiceUnderExternalStorage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Running AsyncTask work on the calling thread lets the save finish before clickMenuItem
        // returns, so the file and the snackbar can be checked at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewInvoice screen = open();
        shadowOf(screen).clickMenuItem(R.id.save_pdf);
        assertEquals(screen.getString(R.string.progress_success), snackbarText(screen));
        // Exactly one PDF must exist under Vidheyakah/invoice, named with the invoice number, an
        // underscore, 14 digits and ".pdf".
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), "Vidheyakah/invoice").listFiles();
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].getName().matches("INV-5_\\d{14}\\.pdf"));
        assertTrue(pdfText(pdfs[0]).contains("INV-5"));
    }

    @Test
    public void pdfShippingBlockHoldsTheShippingAddress() throws Exception {
        saveOwner(null);
        Invoice invoice = saveInvoice("INV-6", "2026-04-03", "Ravi Kumar", 80);
        File file = File.createTempFile("invoice", ".pdf");
        // generatePDF is called directly on a temp file, with no screen and no permission check
        // involved.
        new PdfGenerator(RuntimeEnvironment.getApplication()).generatePDF(file, invoice);
        String text = pdfText(file);
        // saveInvoice gives the customer city Mumbai and the shipping city Chennai, so both must
        // appear, the shipping block not repeating the billing city.
        assertTrue(text.contains("Mumbai"));
        assertTrue(text.contains("Chennai"));
    }

    @Test
    public void pdfKeepsTheTablesWhenTheLogoDoesNotDecode() throws Exception {
        // The logo is valid Base64 whose bytes are no image, so with strict decoding it can't be
        // read, yet the PDF must still carry the invoice number.
        saveOwner(Base64.encodeToString("not an image".getBytes(), Base64.DEFAULT));
        Invoice invoice = saveInvoice("INV-8", "2026-04-04", "Ravi Kumar", 80);
        File file = File.createTempFile("invoice", ".pdf");
        new PdfGenerator(RuntimeEnvironment.getApplication()).generatePDF(file, invoice);
        assertTrue(pdfText(file).contains("INV-8"));
    }
}
