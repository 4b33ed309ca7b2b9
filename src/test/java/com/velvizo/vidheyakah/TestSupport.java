/*
 * Runs every subclass under Robolectric and, before each test, clears the static fields holding
 * the database and its wrapper, so db() opens a new database for that test. Helpers save one owner
 * and one invoice with fixed values, fill text fields and select spinner entries, and idle the
 * main looper before fetching dialogs or snackbars so posted work runs first. saveInvoice copies
 * whatever getSpecificOwner returns, so tests save an owner before an invoice.
 */
package com.velvizo.vidheyakah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.entity.Product;
import com.velvizo.vidheyakah.entity.ShippingAddress;
import com.velvizo.vidheyakah.util.DatabaseGenerator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Resets the app's static database holders and the snackbar queue before each test, decodes images strictly, and builds saved data. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    /**
     * Nulling the three holders makes the next db() build a database for this test's application
     * instead of reusing one tied to an earlier test's context.
     */
    @Before
    public void resetDatabase() {
        VidheyakahDb.INSTANCE = null;
        DatabaseGenerator.dataBase = null;
        DatabaseGenerator.instance = null;
        // Material's snackbar queue is static too: a snackbar left from an earlier test would
        // hold back the next one
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        // Bytes that are no image decode to null, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * Looks up the database for the current test application on each call and passes it to
     * DatabaseGenerator.with, whose result the tests use for every read and write.
     */
    public static DatabaseGenerator db() {
        return DatabaseGenerator.with(VidheyakahDb.getDatabase(RuntimeEnvironment.getApplication()));
    }

    /**
     * Runs the tasks queued on the main looper, so later assertions see the effects of clicks and
     * selections.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores one owner with fixed values and the given logo, which may be null as the invoice
     * tests pass, and returns the row read back rather than the object built here.
     */
    public static Owner saveOwner(String logo) {
        Owner owner = new Owner();
        owner.owner_name = "Asha Rao";
        owner.owner_org_name = "Rao Traders";
        owner.owner_building = "12 Market Road";
        owner.owner_city = "Pune";
        owner.owner_state = "Maharashtra";
        owner.owner_pin_code = "411001";
        owner.owner_nationality = "India";
        owner.owner_phone = "9876543210";
        owner.owner_email = "asha@example.com";
        owner.owner_website = "example.com";
        owner.currency_type = "INR";
        owner.org_logo = logo;
        db().addOwner(owner);
        return db().getSpecificOwner();
    }

    /** Saves an invoice with one product, as AddInvoice stores it. */
    public static Invoice saveInvoice(String number, String date, String name, double amount) {
        // The customer's invoice_number and shipping_invoiceNum both take the given number, the
        // same one set on the invoice.
        Customer customer = new Customer();
        customer.customer_name = name;
        customer.customer_building = "4 Billing Lane";
        customer.customer_city = "Mumbai";
        customer.invoice_number = number;
        ShippingAddress shipping = new ShippingAddress();
        shipping.shipping_building = "9 Dock Street";
        shipping.shipping_city = "Chennai";
        shipping.shipping_invoiceNum = number;
        Product product = new Product();
        product.product_desc = "Widget";
        product.product_code = "8471";
        // One unit at rate amount with zero tax, so the final amount and the invoice total both
        // equal amount; amount 150 later shows as "INR 150.00".
        product.product_quantity = 1;
        product.product_rate = amount;
        product.tax_amount = 0.0;
        product.product_final_amount = amount;
        product.product_tax_type = "Exclusive";
        List<Product> products = new ArrayList<>();
        products.add(product);
        customer.productList = products;
        customer.shippingAddress = shipping;
        Invoice invoice = new Invoice();
        invoice.invoice_number = number;
        invoice.invoice_date = date;
        // The owner is read from the database, so a test must save an owner before calling this.
        invoice.owner = db().getSpecificOwner();
        invoice.customer = customer;
        invoice.shippingAddress = shipping;
        invoice.invoice_total_amount = amount;
        db().addInvoice(invoice);
        // Returns the in-memory object, not a reloaded row; tests that need the stored invoiceID
        // read it back through getAllInvoices.
        return invoice;
    }

    /**
     * Idling first lets a dialog shown by a click actually appear before the latest one is
     * fetched.
     */
    public static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * getPosition matches the text against the adapter's entries, so it must equal one exactly;
     * idling lets the selection listener run.
     */
    public static void choose(View root, int id, String item) {
        Spinner spinner = root.findViewById(id);
        spinner.setSelection(((ArrayAdapter) spinner.getAdapter()).getPosition(item));
        idle();
    }

    /**
     * Returns null when the activity holds no snackbar view, so a test can tell a missing snackbar
     * from one with other text.
     */
    public static String snackbarText(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
