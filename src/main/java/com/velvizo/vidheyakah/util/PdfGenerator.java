/*
 * Builds an invoice PDF with iText from an Invoice and the single owner record read from the
 * database. generatePDF drives the work: it loads fonts into the instance fields, writes the
 * owner's name and contact lines as fixed-position text through generateHeader and createHeadings,
 * and decodes an optional Base64 logo. It then builds tables for the invoice number and date, the
 * billing and shipping addresses, the item count and the item rows, and adds them to the document
 * in that order. The cell helpers and insertCell only style single cells, and amounts come
 * straight from the invoice and product fields, except each row's gross amount. Errors are printed
 * rather than thrown, and the document and writer are closed in every case.
 */
package com.velvizo.vidheyakah.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class PdfGenerator {
    public static String TAG = "VidheyakadTest";
    /**
     * Base fonts draw the fixed-position header text and the Font objects style table cells; all
     * four stay null until initializeFonts runs, so generatePDF calls it before anything is drawn.
     */
    public BaseFont bfBold,bfNormal;
    public Font bf12,bfBold12;
    public VidheyakahDb vidheyakahDb;

    /**
     * Opens the database once; generatePDF reads the owner from it on every call.
     */
    public PdfGenerator(Context context){
        vidheyakahDb = VidheyakahDb.getDatabase(context);
    }

    /**
     * Returns a bordered, centered, 14-point Helvetica cell for the invoice number and date
     * values; getIRDCellBold gives the bold version for their titles.
     */
    public static PdfPCell getIRDCell(String value) {
        Font f = FontFactory.getFont(FontFactory.HELVETICA,14);

        PdfPCell cell = new PdfPCell(new Paragraph(value, f));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(5);
        cell.setBorderColor( BaseColor.LIGHT_GRAY );

        return cell;
    }

    public static PdfPCell getIRDCellBold(String value) {
        Font f = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14);

        PdfPCell cell = new PdfPCell(new Paragraph(value, f));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(5);
        cell.setBorderColor( BaseColor.LIGHT_GRAY );

        return cell;
    }

    // For header right side table
    public static PdfPCell getIRHCell(String value,int align)
    {

        FontSelector font = new FontSelector();
        font.addFont(FontFactory.getFont(FontFactory.HELVETICA, 14));


        Phrase phrase = font.process(value);


        PdfPCell cell = new PdfPCell(phrase);
        cell.setPadding(5);
        cell.setHorizontalAlignment(align);
        // These cells have no border, unlike the getIRD cells, so the header-right grid stays
        // invisible and only its text shows.
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }
    public static PdfPCell getIRHCellBold(String value,int align)
    {
        FontSelector font = new FontSelector();
        font.addFont(FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14));
        Phrase phrase = font.process(value);
        PdfPCell cell = new PdfPCell(phrase);
        cell.setPadding(5);
        cell.setHorizontalAlignment(align);
        cell.setBorder(Rectangle.NO_BORDER);

        return cell;
    }

    /**
     * Writes one line of text at an absolute position in points from the bottom-left corner. A
     * null text, such as an owner field left unset, draws an empty line.
     */
    public void createHeadings(PdfContentByte cb, float x, float y, String text,BaseFont headfont){
        cb.beginText();
        cb.setFontAndSize(headfont, 14);
        cb.setTextMatrix(x, y);
        cb.showText(text == null ? "" : text.trim());
        cb.setLeading(3.0f);
        cb.setLineWidth(5);
        cb.endText();
    }

    public void generateHeader(Document document,PdfContentByte cb,Owner owner){
        try {
            // A null or empty org name falls back to the person's name on the same top line at y
            // 760.
            if(owner.owner_org_name!=null && !owner.owner_org_name.equalsIgnoreCase("")
                    && !owner.owner_org_name.isEmpty() ) {
                createHeadings(cb, 105, 760, owner.owner_org_name, bfBold);
            }
            else{
                createHeadings(cb, 105, 760, owner.owner_name, bfBold);
            }



            // Lines step down 20 points, from 760 to 680, at x 105, which is 10 points right of
            // the logo's edge (x 20 plus 75 points wide). Null owner fields in the joined lines
            // appear as the text null, and any exception is printed and skips the rest of the
            // header.
            createHeadings(cb,105,740,owner.owner_building,bfNormal);
            createHeadings(cb,105,720,owner.owner_city+", "+owner.owner_state+
                    " - "+owner.owner_pin_code+", "+owner.owner_nationality,bfNormal);
            createHeadings(cb,105,700,owner.owner_phone+", "+owner.owner_email,bfNormal);
            createHeadings(cb,105,680,owner.owner_website,bfNormal);

        }catch (Exception e){e.printStackTrace();}
    }

    public void generatePDF(File file,Invoice invoice){

        // The owner must be non-null: its logo field is read before the try, so a missing owner
        // throws out of this method instead of being caught.
        Owner owner = DatabaseGenerator.with(vidheyakahDb).getSpecificOwner();
        String logo = owner.org_logo;
        // Initialize Fonts to be used
        initializeFonts();

        // Declare Variables
        Document document = new Document();
        PdfWriter pdfWriter = null;
        // Always two decimals with thousands grouping and no forced integer digit: 1234.5 gives
        // 1,234.50 and 0.5 gives .50.
        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
        try {
            // getInstance binds the writer to the file stream; metadata and page size are set
            // before document.open so that they apply from the first page.
            pdfWriter = PdfWriter.getInstance(document,new FileOutputStream(file));
            document.addAuthor("Acme Labs");
            document.addCreationDate();
            document.addProducer();
            document.addCreator("acme-labs.example");
            document.addTitle("Invoice");
            document.setPageSize(PageSize.LETTER);
            document.open();
            // Direct content draws at fixed coordinates outside the flowing layout, which is how
            // the owner header sits beside the logo.
            PdfContentByte ctByte = pdfWriter.getDirectContent();

            HeaderFooterPageEvent event = new HeaderFooterPageEvent();
            pdfWriter.setPageEvent(event);
            generateHeader(document,ctByte,owner);
            Image companyLogo = null;
            try {
                if(logo!= null && !logo.isEmpty()) {
                    byte[] decodedString = Base64.decode(logo, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    // The logo is forced to 300x300 pixels, so a non-square source is stretched.
                    // If decoding fails, decodeByteArray returns null and the scale call throws;
                    // the handler below then leaves the logo out and the tables still follow.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedByte, 300, 300, true);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG at quality 100 keeps the scaled logo lossless, and iText reads these
                    // bytes back as an image.
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    companyLogo = Image.getInstance(byteArray);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }

            if(companyLogo!=null) {
                // The lower-left corner goes to (20, 685), and at 25 percent the 300-pixel image
                // is 75 points square, so its top reaches y 760, level with the first header line.
                companyLogo.setAbsolutePosition(20,685);
                companyLogo.scalePercent(25);
            }

            //invoice heading and details
            PdfPTable invoiceDetailTable = new PdfPTable(2);
            invoiceDetailTable.addCell(getIRDCellBold("Invoice No"));
            invoiceDetailTable.addCell(getIRDCellBold("Invoice Date"));

            invoiceDetailTable.addCell(getIRDCell(invoice.invoice_number));
            invoiceDetailTable.addCell(getIRDCell(invoice.invoice_date));

            // Three borderless columns: row one holds two blanks and then the bold Invoice label,
            // and row two holds two blanks and then the number and date table, so both sit in the
            // right third of the width.
            PdfPTable headerRight = new PdfPTable(3);
            headerRight.setWidthPercentage(100.0f);
            headerRight.addCell(getIRHCell("",Element.ALIGN_RIGHT));
            headerRight.addCell(getIRHCell("",Element.ALIGN_RIGHT));
            headerRight.addCell(getIRHCellBold("Invoice",Element.ALIGN_RIGHT));
            headerRight.addCell(getIRHCell("",Element.ALIGN_RIGHT));
            headerRight.addCell(getIRHCell("",Element.ALIGN_RIGHT));

            // Wrapping the nested table in a borderless cell lets it fill the third slot of the
            // second row.
            PdfPCell cell = new PdfPCell(invoiceDetailTable);
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.setPadding(4);

            headerRight.addCell(cell);

            PdfPTable addresses = new PdfPTable(2);
            addresses.setWidthPercentage(100.0f);
            // invoice.customer and invoice.shippingAddress must be non-null; a null throws, is
            // caught below, and the body tables are never added.
            PdfPCell billingAdd = getCustomerAddress("Billing Address:",invoice.customer.customer_name,
                    invoice.customer.customer_org_name,invoice.customer.customer_building,
                    invoice.customer.customer_city,invoice.customer.customer_state,
                    invoice.customer.customer_pin_code,invoice.customer.customer_nationality,invoice.customer.customer_gstin);
            billingAdd.setPadding(6.0f);
            addresses.addCell(billingAdd);

            PdfPCell shippingAdd = getShippingAddress("Shipping Address:",invoice.shippingAddress.shipping_building,
                    invoice.shippingAddress.shipping_city,invoice.shippingAddress.shipping_state,
                    invoice.shippingAddress.shipping_pin_code,invoice.shippingAddress.shipping_nation);
            shippingAdd.setPadding(6.0f);
            addresses.addCell(shippingAdd);


            //Invoice Details section
            PdfPTable summaryTable = new PdfPTable(1);
            summaryTable.setWidthPercentage(100.0f);
            PdfPCell invData = new PdfPCell();
            invData.setBorder(PdfPCell.NO_BORDER);
            // The count is the size of the customer's product list, the same list the item rows
            // iterate over.
            invData.addElement(new Paragraph("Total Items: " +invoice.customer.productList.size(),bfBold12));
            summaryTable.addCell(invData);

            Double grossamount=0.0;

            //Table
            float cellWidth[] = {5,4,4,4,4,4,4};
            // The relative widths total 29 units, so Product gets 5/29 of the table width and each
            // other column gets 4/29.
            PdfPTable invoiceItemTable = new PdfPTable(cellWidth);
            invoiceItemTable.setWidthPercentage(100.0f);

            //Headers
            insertCell(invoiceItemTable, "Product", Element.ALIGN_CENTER, 1,bfBold12);
            insertCell(invoiceItemTable, "HSCode", Element.ALIGN_CENTER, 1,bfBold12);
            insertCell(invoiceItemTable, "Unit Price", Element.ALIGN_CENTER, 1,bfBold12);
            insertCell(invoiceItemTable, "Quantity", Element.ALIGN_CENTER, 1,bfBold12);
            insertCell(invoiceItemTable, "Tax Amount", Element.ALIGN_CENTER, 1,bfBold12);
            insertCell(invoiceItemTable, "Gross Amount", Element.ALIGN_CENTER, 1,bfBold12);
            insertCell(invoiceItemTable, "Total Amount", Element.ALIGN_CENTER, 1,bfBold12);
            // The first row is the header and repeats at the top of each page when the items run
            // past one page.
            invoiceItemTable.setHeaderRows(1);

            for(int i=0;i<invoice.customer.productList.size();i++){

                // Gross is recomputed for each row as rate times quantity and replaces the
                // previous row's value, so rate 250 and quantity 3 show 750.00. The Total Amount
                // column and the grand total are taken as stored, not summed here.
                grossamount = invoice.customer.productList.get(i).product_rate *
                        invoice.customer.productList.get(i).product_quantity;

                // insertCell trims its text, so a null description or code throws and ends the
                // build at the catch below.
                insertCell(invoiceItemTable, invoice.customer.productList.get(i).product_desc, Element.ALIGN_LEFT, 1,bf12);
                insertCell(invoiceItemTable, invoice.customer.productList.get(i).product_code, Element.ALIGN_LEFT, 1,bf12);
                insertCell(invoiceItemTable, decimalFormat.format(invoice.customer.productList.get(i).product_rate), Element.ALIGN_LEFT, 1,bf12);
                insertCell(invoiceItemTable, decimalFormat.format(invoice.customer.productList.get(i).product_quantity), Element.ALIGN_LEFT, 1,bf12);
                insertCell(invoiceItemTable, decimalFormat.format(invoice.customer.productList.get(i).tax_amount), Element.ALIGN_LEFT, 1,bf12);
                insertCell(invoiceItemTable, decimalFormat.format(grossamount), Element.ALIGN_LEFT, 1,bf12);
                insertCell(invoiceItemTable, decimalFormat.format(invoice.customer.productList.get(i).product_final_amount), Element.ALIGN_LEFT, 1,bf12);

            }
            // A span of 6 plus the value cell fills all 7 columns.
            insertCell(invoiceItemTable, "Grand Total:  "+owner.currency_type,Element.ALIGN_RIGHT,6,bfBold12);
            insertCell(invoiceItemTable, decimalFormat.format(invoice.invoice_total_amount),Element.ALIGN_LEFT,1,bfBold12);


            // Content is added only after every table is built, and the logo, having an absolute
            // position, does not push the tables down the page.
            if(companyLogo!=null) {
                document.add(companyLogo);
            }
            document.add(headerRight);
            // Each blank paragraph adds one line of space between sections.
            document.add(new Paragraph("\n"));

            document.add(addresses);
            document.add(new Paragraph("\n"));

            document.add(summaryTable);
            document.add(new Paragraph("\n"));

            document.add(invoiceItemTable);


        }catch (DocumentException de) {
            de.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {

            // Runs after success or after any caught failure, so the document is finalized and the
            // writer released.
            document.close();
            if(pdfWriter!=null) {
                pdfWriter.close();
            }
        }
    }

    //For Billing Address
    public PdfPCell getCustomerAddress(String title,String customer_name,String customer_org_name,
                                       String customer_building,String customer_city,
                                       String customer_state,String customer_pincode,String customer_nationality,String customer_GSTN){

        // The title uses Times Roman with the bold style, while the GSTIN line uses the Times-Bold
        // face directly.
        Font fontnbold = FontFactory.getFont("Times-Roman",14,Font.BOLD);
        Font fontn = FontFactory.getFont("Times-Roman",14,Font.NORMAL);
        Font fontnboldf = FontFactory.getFont("Times-Bold",14,Font.NORMAL);

        PdfPCell customerAddress = new PdfPCell();
        customerAddress.setBorder(PdfPCell.NO_BORDER);
        customerAddress.addElement(new Paragraph(title,fontnbold));
        customerAddress.addElement(new Paragraph(customer_name,fontn));
        customerAddress.addElement(new Paragraph(customer_org_name,fontn));
        customerAddress.addElement(new Paragraph(customer_building,fontn));
        // String.format renders a null city, state, pin code or nationality as the text null.
        customerAddress.addElement(new Paragraph(String.format("%s,%s",customer_city,customer_state),fontn));
        customerAddress.addElement(new Paragraph(String.format("%s-%s",customer_pincode,customer_nationality),fontn));
        Log.d(TAG, "GSTIN " +customer_GSTN);
        Log.d(TAG, "GSTIN_Lenth " +(customer_GSTN != null ? customer_GSTN.length() : 0));
        // The GSTIN line is added only for a non-null, non-empty value, so customers without one
        // get no blank line.
        if(customer_GSTN != null&&!customer_GSTN.isEmpty())
        customerAddress.addElement(new Paragraph("GSTIN : "+customer_GSTN,fontnboldf));
        return customerAddress;

    }

    //For Shipping Address
    public PdfPCell getShippingAddress(String title,String shipping_building,
                                       String shipping_city,String shipping_state,String shipping_pincode,String shipping_nation){

        Font fontnbold = FontFactory.getFont("Times-Roman",14,Font.BOLD);
        Font fontn = FontFactory.getFont("Times-Roman",14,Font.NORMAL);

        // Mirrors the billing cell without the name, organisation or GSTIN lines.
        PdfPCell shippingAddress = new PdfPCell();
        shippingAddress.setBorder(PdfPCell.NO_BORDER);
        shippingAddress.addElement(new Paragraph(title,fontnbold));
        shippingAddress.addElement(new Paragraph(shipping_building,fontn));
        shippingAddress.addElement(new Paragraph(String.format("%s,%s",shipping_city,shipping_state),fontn));
        shippingAddress.addElement(new Paragraph(String.format("%s-%s",shipping_pincode,shipping_nation),fontn));
        return shippingAddress;

    }

    public void initializeFonts(){
        try {
            // CP1252 fonts, not embedded, are used only for the fixed-position header lines, and
            // characters outside that code page cannot be drawn with them. A failure is printed
            // and leaves the fields null.
            bfNormal = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, false);
            bfBold = BaseFont.createFont(BaseFont.TIMES_BOLD, BaseFont.CP1252, false);

            // These Font objects need no font file loading and style the table and summary text.
            bfBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            bf12 = new Font(Font.FontFamily.TIMES_ROMAN, 14);

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * The colspan lets one call cover several columns, as the grand total label does.
     */
    public final void insertCell(PdfPTable table, String text, int align, int colspan, Font font){
        PdfPCell cell;

        cell = new PdfPCell(new Phrase(text.trim(), font));
        cell.setHorizontalAlignment(align);
        cell.setPadding(6.0f);

        cell.setColspan(colspan);
        // Empty or blank text still gets a 10-point minimum height, so the row does not collapse.
        if (text.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(10f);
        }
        table.addCell(cell);

    }
}
