/*
 * Sets up a screen that collects the customer, shipping address and products for one new invoice,
 * then stores them together as an Invoice. onCreate binds the views, registers a receiver that
 * refreshes the customer label, the shipping label or the product list according to the broadcast
 * action, and wires four buttons. invoiceReady gates the three dialog buttons and locks the number
 * field. Whether that field is enabled then tells saveInvoice and discardDraft whether draft rows
 * exist. productList and total are shared state that only loadProducts and showTotal rewrite, and
 * saveInvoice reads both. The receiver registered in onCreate is released in onDestroy.
 */
package com.velvizo.vidheyakah.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.adapter.ProductAdapter;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Product;
import com.velvizo.vidheyakah.entity.ShippingAddress;
import com.velvizo.vidheyakah.util.DatabaseGenerator;
import com.velvizo.vidheyakah.util.VidheyakaUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Creates one invoice. The customer, shipping address and product dialogs of VidheyakaUtil save
 * draft rows keyed by the invoice number and broadcast "Customer", "Shipping" and "RefreshList";
 * Save gathers them into an Invoice and broadcasts "Invoice", leaving without saving deletes them.
 */
public class AddInvoice extends BaseActivity implements ProductAdapter.ClickListener, ProductAdapter.DeleteListener {
    public Toolbar toolbar;
    public RelativeLayout relativeLayout;
    public EditText invoiceNum, invoiceDate;
    public Spinner taxType;
    public TextView textCustomer, textShipping, totalAmount;
    public RecyclerView recyclerView;
    public ProductAdapter productAdapter;
    /**
     * Holds Product objects, cast back in showTotal and discardDraft. loadProducts replaces the
     * whole list, and the adapter receives the new list through dataChanged.
     */
    public List productList = new ArrayList();
    /**
     * Sum of product_final_amount over productList, recomputed by showTotal and stored unchanged
     * by saveInvoice.
     */
    public Double total = 0.0;
    public VidheyakahDb vidheyakahDb;
    public VidheyakaUtil vidheyakaUtil;
    /**
     * Always two decimals with thousands grouping, for example 1234.5 becomes "1,234.50" and 400
     * becomes "400.00".
     */
    public DecimalFormat formatter = new DecimalFormat("#,###.00");
    /**
     * Filled in onCreate with the three actions the receiver handles.
     */
    public IntentFilter intentFilter = new IntentFilter();
    public BroadcastReceiver refreshBroadcast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_invoice);
        toolbar = findViewById(R.id.toolbar);
        relativeLayout = findViewById(R.id.relative_add_invoice);
        invoiceNum = findViewById(R.id.edit_invoice_num);
        invoiceDate = findViewById(R.id.edit_invoice_date);
        taxType = findViewById(R.id.spinner_tax_type);
        textCustomer = findViewById(R.id.text_customer);
        textShipping = findViewById(R.id.text_shipping);
        totalAmount = findViewById(R.id.total_amount);
        recyclerView = findViewById(R.id.recyclerview);
        Button btnCustomer = findViewById(R.id.btn_customer);
        Button btnShipping = findViewById(R.id.btn_shipping);
        Button btnProduct = findViewById(R.id.btn_add_product);
        Button btnSave = findViewById(R.id.btn_save);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Invoice");

        vidheyakahDb = VidheyakahDb.getDatabase(this);
        vidheyakaUtil = new VidheyakaUtil(this);
        // Year first, so that InvoiceAdapter.sortDate orders the text by date
        invoiceDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));

        // The activity serves as both the click and the delete listener, so row taps come back to
        // onItemClickListener and onDeleteListener.
        productAdapter = new ProductAdapter(this, productList, this, this);
        recyclerView.setAdapter(productAdapter);
        // Runs before any product exists, so the label shows the currency with a zero total.
        showTotal();

        // The invoice number is read when the broadcast arrives, not when the receiver is built.
        // Any action other than "Customer" or "Shipping" reloads the products, which with this
        // filter means "RefreshList".
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String number = invoiceNum.getText().toString();
                if (intent.getAction().equals("Customer")) {
                    // Uses the lookup result directly, so a "Customer" broadcast expects the row
                    // for this number to be stored already.
                    textCustomer.setText(DatabaseGenerator.with(vidheyakahDb).getCustomerFromInvoice(number).customer_name);
                } else if (intent.getAction().equals("Shipping")) {
                    ShippingAddress shipping = DatabaseGenerator.with(vidheyakahDb).getShippingFromInvoice(number);
                    // The label joins building and city, for example "9 Dock Street, Chennai".
                    textShipping.setText(shipping.shipping_building + ", " + shipping.shipping_city);
                } else {
                    loadProducts();
                }
            }
        };
        intentFilter.addAction("Customer");
        intentFilter.addAction("Shipping");
        intentFilter.addAction("RefreshList");
        // Registered once here and unregistered in onDestroy, so each screen holds exactly one
        // registration.
        registerReceiver(refreshBroadcast, intentFilter);

        btnCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this check the number is non-empty, not used by a stored invoice, and
                // locked.
                if (!invoiceReady()) return;
                String number = invoiceNum.getText().toString();
                // The first click adds a customer for the number. Later clicks find that row and
                // open the edit dialog for it instead.
                if (DatabaseGenerator.with(vidheyakahDb).getCustomerFromInvoice(number) == null) {
                    vidheyakaUtil.addCustomer(number);
                } else {
                    vidheyakaUtil.editCustomer(number);
                }
            }
        });
        btnShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!invoiceReady()) return;
                String number = invoiceNum.getText().toString();
                if (DatabaseGenerator.with(vidheyakahDb).getShippingFromInvoice(number) == null) {
                    vidheyakaUtil.addShippingAddress(number);
                } else {
                    vidheyakaUtil.editShippingAddress(number);
                }
            }
        });
        btnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoiceReady()) {
                    // The tax type is read from the spinner when each dialog opens, so changing
                    // the spinner affects only products added or edited afterwards.
                    vidheyakaUtil.addProduct(invoiceNum.getText().toString(), taxType.getSelectedItem().toString());
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInvoice();
            }
        });
    }

    /**
     * The dialogs key their rows by the invoice number, so it must be new, and it is locked once a
     * dialog has been opened for it.
     */
    public boolean invoiceReady() {
        String number = invoiceNum.getText().toString();
        if (number.isEmpty()) {
            invoiceNum.setError("Please Enter Invoice Number");
            return false;
        }
        // The existence check runs only while the field is unlocked. A locked number already
        // passed it when it was locked.
        if (invoiceNum.isEnabled() && DatabaseGenerator.with(vidheyakahDb).isInvoicePresent(number)) {
            invoiceNum.setError("Invoice Number already exists");
            return false;
        }
        // Locking keeps every draft row under one key. saveInvoice and discardDraft treat a
        // disabled field as proof that drafts were made for this number.
        invoiceNum.setEnabled(false);
        return true;
    }

    /**
     * Replaces the list with the rows stored for the current number, hands it to the adapter and
     * recomputes the total. It runs on "RefreshList" and after a delete, so the screen always
     * follows the database.
     */
    public void loadProducts() {
        productList = DatabaseGenerator.with(vidheyakahDb).getAllProductFromInvoice(invoiceNum.getText().toString());
        productAdapter.dataChanged(productList);
        showTotal();
    }

    /**
     * Adds up the final amounts and prefixes the stored currency, for example 180 + 220 = 400
     * shows as "INR 400.00".
     */
    public void showTotal() {
        // Reset first, because total is a field and would otherwise grow on every call.
        total = 0.0;
        for (Object product : productList) {
            total += ((Product) product).product_final_amount;
        }
        totalAmount.setText(DatabaseGenerator.with(vidheyakahDb).getCurrencyType() + " " + formatter.format(total));
    }

    /**
     * Checks customer, then shipping, then products, and shows only the first one missing. Nothing
     * is written until all three exist.
     */
    public void saveInvoice() {
        String number = invoiceNum.getText().toString();
        // An unlocked number has no drafts from this screen, whatever rows it may match
        Customer customer = invoiceNum.isEnabled() ? null : DatabaseGenerator.with(vidheyakahDb).getCustomerFromInvoice(number);
        ShippingAddress shipping = DatabaseGenerator.with(vidheyakahDb).getShippingFromInvoice(number);
        if (customer == null) {
            showSnackbar("Please Add Customer");
        } else if (shipping == null) {
            showSnackbar("Please Add Shipping Address");
        } else if (productList.isEmpty()) {
            showSnackbar("Please Add Product");
        } else {
            // Before the invoice is built, the products and the shipping address are attached to
            // the customer stored under this number.
            DatabaseGenerator.with(vidheyakahDb).updateProdCustomer(productList, number);
            DatabaseGenerator.with(vidheyakahDb).updateShippingCustomer(shipping, number);
            Invoice invoice = new Invoice();
            invoice.invoice_number = number;
            invoice.invoice_date = invoiceDate.getText().toString();
            invoice.owner = DatabaseGenerator.with(vidheyakahDb).getSpecificOwner();
            // The customer is read again after the two updates, so the invoice gets the row as it
            // stands after them rather than the object fetched above.
            invoice.customer = DatabaseGenerator.with(vidheyakahDb).getCustomerFromInvoice(number);
            invoice.shippingAddress = shipping;
            // Matches the list, since every list change passes through loadProducts and so through
            // showTotal.
            invoice.invoice_total_amount = total;
            DatabaseGenerator.with(vidheyakahDb).addInvoice(invoice);
            // Lets any listening screen, such as InvoiceHistory, reload its invoices.
            sendBroadcast(new Intent("Invoice"));
            // Finishes without discardDraft, so the draft rows remain as the saved invoice's data.
            finish();
        }
    }

    /**
     * Deletes the draft rows made for this number, which only exist once it is locked.
     */
    public void discardDraft() {
        // An unlocked field means no dialog was opened, so there is nothing to delete.
        if (!invoiceNum.isEnabled()) {
            String number = invoiceNum.getText().toString();
            // Deletes the products from the last loaded list instead of querying again.
            for (Object product : productList) {
                DatabaseGenerator.with(vidheyakahDb).deleteProduct((Product) product);
            }
            ShippingAddress shipping = DatabaseGenerator.with(vidheyakahDb).getShippingFromInvoice(number);
            if (shipping != null) DatabaseGenerator.with(vidheyakahDb).deleteShippingAddr(shipping);
            Customer customer = DatabaseGenerator.with(vidheyakahDb).getCustomerFromInvoice(number);
            if (customer != null) DatabaseGenerator.with(vidheyakahDb).deleteCustomer(customer);
        }
        // The screen closes whether or not anything was deleted.
        finish();
    }

    @Override
    public void onItemClickListener(Product product) {
        // Passes the product's id, so the dialog edits that row under the same invoice number and
        // the currently selected tax type.
        vidheyakaUtil.editProduct(invoiceNum.getText().toString(), taxType.getSelectedItem().toString(), product.productId);
    }

    @Override
    public void onDeleteListener(Product product) {
        // Deletes first and then reloads, so the list and the total drop the row together.
        DatabaseGenerator.with(vidheyakahDb).deleteProduct(product);
        loadProducts();
    }

    @Override
    public void onBackPressed() {
        // Back discards the drafts instead of simply finishing, so leaving without saving stores
        // nothing.
        discardDraft();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same discard path as back.
            discardDraft();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(refreshBroadcast);
        super.onDestroy();
    }

    public void showSnackbar(String message) {
        // Anchored to the screen's root layout.
        Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
