/*
 * Robolectric tests that start AddInvoice from InvoiceHistory, fill the customer, shipping and
 * product dialogs through TestSupport helpers, and check labels, totals and the stored invoice.
 * They also check the profile prompt shown when no owner exists.
 */
package com.velvizo.vidheyakah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.vidheyakah.activity.AddInvoice;
import com.velvizo.vidheyakah.activity.AddOwner;
import com.velvizo.vidheyakah.activity.InvoiceHistory;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Product;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Creating an invoice, and the profile prompt that comes first without an owner. */
public class AddInvoiceTest extends TestSupport {

    /**
     * Opens the product dialog from the screen's button, fills it and submits it. The description
     * is "Item " plus the price, and an empty string is typed for a field meant to stay blank.
     */
    private static void addProduct(AddInvoice screen, String price, String quantity, String tax, String discount) {
        screen.findViewById(R.id.btn_add_product).performClick();
        Dialog dialog = latestDialog();
        View dialogForm = dialog.getWindow().getDecorView();
        type(dialogForm, R.id.product_desc, "Item " + price);
        type(dialogForm, R.id.product_price, price);
        type(dialogForm, R.id.product_quantity, quantity);
        type(dialogForm, R.id.product_tax, tax);
        type(dialogForm, R.id.product_discount, discount);
        dialog.findViewById(R.id.add_product).performClick();
        idle();
    }

    @Test
    public void invoiceIsBuiltFromTheDialogsAndSaved() {
        // An owner must exist, otherwise the add button shows the profile prompt instead of
        // starting AddInvoice.
        saveOwner(null);
        InvoiceHistory history = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        history.addInvoice.performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        AddInvoice screen = Robolectric.buildActivity(AddInvoice.class, started).setup().get();

        screen.findViewById(R.id.btn_customer).performClick();
        // With an empty number the button only sets an error and opens no dialog.
        assertEquals("Please Enter Invoice Number", screen.invoiceNum.getError().toString());
        screen.invoiceNum.setText("INV-7");

        screen.findViewById(R.id.btn_customer).performClick();
        Dialog customer = latestDialog();
        View customerForm = customer.getWindow().getDecorView();
        type(customerForm, R.id.user_name, "Ravi Kumar");
        type(customerForm, R.id.user_building, "4 Billing Lane");
        type(customerForm, R.id.user_city, "Mumbai");
        type(customerForm, R.id.user_state, "Maharashtra");
        type(customerForm, R.id.user_pin_code, "400001");
        choose(customerForm, R.id.user_nation, "India");
        customer.findViewById(R.id.submit).performClick();
        idle();
        // The label was filled through the "Customer" broadcast sent after the dialog saved.
        assertEquals("Ravi Kumar", screen.textCustomer.getText().toString());

        screen.findViewById(R.id.btn_shipping).performClick();
        Dialog shipping = latestDialog();
        View shippingForm = shipping.getWindow().getDecorView();
        type(shippingForm, R.id.user_building, "9 Dock Street");
        type(shippingForm, R.id.user_city, "Chennai");
        type(shippingForm, R.id.user_state, "Tamil Nadu");
        type(shippingForm, R.id.user_pin_code, "600001");
        choose(shippingForm, R.id.user_nation, "India");
        shipping.findViewById(R.id.add_shipping_address).performClick();
        idle();

        // A harmless mistake: saving with no product stores nothing
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Add Product", snackbarText(screen));
        assertTrue(db().getAllInvoices().isEmpty());

        // Inclusive: 118 x 2 at 18 % is 200 before tax, less 10 % discount gives 180
        addProduct(screen, "118", "2", "18", "10");
        ((Spinner) screen.findViewById(R.id.spinner_tax_type)).setSelection(1);
        idle();
        // Exclusive: 50 x 2 plus 10 % tax gives 110, then edited to 4 pieces: 220
        addProduct(screen, "50", "2", "10", "");
        // A blank tax field counts as no tax, when adding and when editing
        addProduct(screen, "5", "1", "", "");
        // Three products, shown at adapter positions 1 to 3 because position 0 is the header row.
        assertEquals(3, screen.productList.size());

        RecyclerView rows = screen.recyclerView;
        // Position 2 is the 50 x 2 product, and 4 pieces at 10 % tax give 220.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.edit_product).performClick();
        Dialog edit = latestDialog();
        View editForm = edit.getWindow().getDecorView();
        type(editForm, R.id.product_quantity, "4");
        edit.findViewById(R.id.add_product).performClick();
        idle();
        // Position 3 is the 5 x 1 product, and 3 pieces with a blank tax give 15.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.edit_product).performClick();
        Dialog editTax = latestDialog();
        type(editTax.getWindow().getDecorView(), R.id.product_tax, "");
        type(editTax.getWindow().getDecorView(), R.id.product_quantity, "3");
        editTax.findViewById(R.id.add_product).performClick();
        idle();
        // 180 + 220 + 15 = 415.
        assertEquals("INR 415.00", screen.totalAmount.getText().toString());
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.delete_product).performClick();
        idle();
        // Deleting the 15 row leaves 400.
        assertEquals("INR 400.00", screen.totalAmount.getText().toString());

        // The header row's holder, bound again as a product row, gets dark text back
        RecyclerView.ViewHolder header = rows.findViewHolderForAdapterPosition(0);
        // Binds the holder created for position 0 as the first product row.
        rows.getAdapter().bindViewHolder(header, 1);
        TextView desc = header.itemView.findViewById(R.id.text_desc);
        assertEquals(screen.getColor(R.color.black), desc.getCurrentTextColor());

        // All three parts now exist, so saving stores the invoice and closes the screen.
        screen.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(screen.isFinishing());
        List invoices = db().getAllInvoices();
        assertEquals(1, invoices.size());
        Invoice saved = (Invoice) invoices.get(0);
        assertEquals(400.0, saved.invoice_total_amount, 0.001);
        assertEquals("Ravi Kumar", saved.customer.customer_name);
        assertEquals("Chennai", saved.shippingAddress.shipping_city);
        List<Product> products = saved.customer.productList;
        // The deleted row is gone, and the two remaining products keep their order with amounts
        // 180 and 220.
        assertEquals(2, products.size());
        assertEquals(180.0, products.get(0).product_final_amount, 0.001);
        assertEquals(220.0, products.get(1).product_final_amount, 0.001);
        // The history list grew through the "Invoice" broadcast, without being rebuilt.
        assertEquals(1, history.invoiceAdapter.getItemCount());
    }

    @Test
    public void withoutOwnerTheAddButtonAsksForAProfile() {
        InvoiceHistory history = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        // Discards the AddOwner start that happens on launch without an owner, so the next start
        // seen comes from the prompt.
        shadowOf(history).getNextStartedActivity();
        history.addInvoice.performClick();
        Dialog prompt = latestDialog();
        prompt.findViewById(R.id.add_profile_btn).performClick();
        assertEquals(AddOwner.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
