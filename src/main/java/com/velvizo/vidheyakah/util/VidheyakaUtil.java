/*
 * Builds and runs the modal dialogs for entering or editing a customer, a product line and a
 * shipping address, plus an exit prompt and a profile prompt, and holds the small validators they
 * share. Each dialog method inflates a layout, styles and shows an AlertDialog, fills any country
 * spinner from getAvailableCurrencies, and wires a submit listener. That listener runs an ordered
 * chain of checks and stops at the first failure. Otherwise it saves through DatabaseGenerator,
 * sends a broadcast action and closes; a product saves only when its tax type is Inclusive or
 * Exclusive. The add and edit pairs share the instance fields nations and nation_selected, or
 * shipping_nations and nation_selected_spinner, so one instance keeps only the latest dialog's
 * country list and choice. Product dialogs also work out tax and final amounts from price,
 * quantity, tax rate and discount.
 */
package com.velvizo.vidheyakah.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.activity.AddOwner;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.Product;
import com.velvizo.vidheyakah.entity.ShippingAddress;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the Context that every dialog is built on and one database handle; appExist also needs
 * that Context to be an Activity.
 */
public class VidheyakaUtil {
    /**
     * Used to inflate layouts, build dialogs, send broadcasts and start activities; appExist casts
     * it to Activity.
     */
    public Context context;
    /**
     * Log tag for the tax type and product values that the product dialogs write with Log.d.
     */
    public static String TAG = "VidheyakadTest";
    /**
     * Country names behind the customer dialogs' spinner, rebuilt by addCustomer and editCustomer
     * on each call, with the placeholder "Select Country" at index 0.
     */
    public List<String> nations;
    /**
     * Last country picked in a customer dialog's spinner, written by its listener and read on
     * submit, where it is compared with the placeholder to reject an unchosen country.
     */
    public String nation_selected;
    /**
     * Set false by each failed customer check and true when a customer submit passes every check.
     */
    public boolean entryValidated;
    /**
     * Raw List of country names for the shipping dialogs' spinner, rebuilt the same way as nations
     * but kept apart from it.
     */
    public List shipping_nations;
    /**
     * Country picked in a shipping dialog's spinner; the shipping submit rejects it while it
     * equals the placeholder.
     */
    public String nation_selected_spinner;
    /**
     * Database handle fetched once in the constructor and handed to DatabaseGenerator.with for
     * every read and write.
     */
    public VidheyakahDb vidheyakahDb;

    /**
     * Both lists start empty and are filled only when a dialog that uses them opens.
     */
    public VidheyakaUtil(Context context){
        nations = new ArrayList<>();
        shipping_nations = new ArrayList<>();
        this.context = context;
        // Fetched here rather than per dialog, so every dialog of this instance works through the
        // same handle.
        vidheyakahDb = VidheyakahDb.getDatabase(context);
    }

    /**
     * Opens a blank customer form for the invoice invoiceID. On a valid submit it stores a new
     * Customer tagged with that invoice, broadcasts "Customer" and closes. An invalid submit
     * leaves the dialog open with one error shown.
     */
    @SuppressLint("NewApi")
    public void addCustomer(String invoiceID){
        // Inflated with a null parent because the AlertDialog supplies the container once the view
        // is set on the builder.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.customer_layer,null,false);

        RelativeLayout relativeLayout = dialog_view.findViewById(R.id.relative_customer);
        EditText user_name = dialog_view.findViewById(R.id.user_name);
        EditText user_org = dialog_view.findViewById(R.id.user_org);
        EditText user_phone = dialog_view.findViewById(R.id.user_phone);
        EditText user_email = dialog_view.findViewById(R.id.user_email);
        EditText user_website = dialog_view.findViewById(R.id.user_website);
        EditText user_building = dialog_view.findViewById(R.id.user_building);

        EditText user_city = dialog_view.findViewById(R.id.user_city);
        EditText user_state = dialog_view.findViewById(R.id.user_state);
        Spinner spinner = dialog_view.findViewById(R.id.user_nation);
        EditText user_pin_code = dialog_view.findViewById(R.id.user_pin_code);
        EditText user_gstin = dialog_view.findViewById(R.id.user_gstin);
        Button user_submit = dialog_view.findViewById(R.id.submit);

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog customer_Dialog=builder.create();

        // Zero dim keeps the screen behind at full brightness; the attributes are fetched, changed
        // and set back so the window applies them.
        WindowManager.LayoutParams layoutParams = customer_Dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        customer_Dialog.getWindow().setAttributes(layoutParams);

        // The same window setup appears in each dialog method: blur flag, a custom animation style
        // for showing and hiding, and a transparent background so only the inflated layout's own
        // shape shows.
        customer_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        customer_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customer_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown before the spinner is filled; setting the adapter afterwards still updates the
        // visible spinner.
        customer_Dialog.show();

        // Only the map's keys, the country display names in sorted order, are used; the currency
        // codes are ignored here.
        Map<String, String> currencies = getAvailableCurrencies();
        // The list is a field, so it is emptied before it is filled again on every call.
        nations.clear();
        // The placeholder at index 0 is what the spinner shows first, and the submit check rejects
        // it by its text, ignoring case.
        nations.add("Select Country");
        for(String key: currencies.keySet()) {
            nations.add(key);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, android.R.layout.simple_spinner_item, nations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Each selection overwrites the shared nation_selected field rather than a local, so the
        // submit handler reads whatever was last chosen in any customer dialog of this instance.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nation_selected = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks run top to bottom and only the first failing one reports, so one click shows at
        // most one error. Optional fields (organisation, phone, email, website, GSTIN) are checked
        // only when non-empty.
        user_submit.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // Required name: empty fails here and a single character fails the next check,
                    // so "Al" passes but "A" does not.
                    if(user_name.getText().toString().equals(null) || user_name.getText().toString().isEmpty()){
                        entryValidated = false;
                        user_name.setError("Please Enter User Name");
                    }
                    else if(user_name.getText().toString().length()<2){
                        entryValidated = false;
                        user_name.setError("User Name should be at least Two letters");
                    }
                    else if(!(user_org.getText().toString().length()<=0) && user_org.getText().toString().length()<=2){
                        entryValidated = false;
                        user_org.setError("Organization Name should be at least Three letters");
                    }
                    else if(!(user_phone.getText().toString().length()<=0) && !(isValidMobile(user_phone.getText().toString()))){
                        entryValidated = false;
                        user_phone.setError("Please Enter Valid Phone Number");
                    }
                    else if(!(user_email.getText().toString().length()<=0) && !(isValidEmail(user_email.getText().toString()))){
                        entryValidated = false;
                        user_email.setError("Please Enter Valid Email");
                    }
                    else if(!(user_website.getText().toString().length()<=0) &&  !(isValidUrl(user_website.getText().toString()))){
                        entryValidated = false;
                        user_website.setError("Please Enter Valid Url");
                    }
                    else if(user_building.getText().toString().equals(null) || user_building.getText().toString().isEmpty()){
                        entryValidated = false;
                        user_building.setError("Please Enter Building Address");
                    }
                    else if(user_building.getText().toString().length()<=2){
                        entryValidated = false;
                        user_building.setError("Building Address should be at least Three letters");
                    }
                    else if(user_city.getText().toString().equals(null) || user_city.getText().toString().isEmpty()){
                        entryValidated = false;
                        user_city.setError("Please Enter City");
                    }
                    else if(user_city.getText().toString().length()<=2){
                        entryValidated = false;
                        user_city.setError("City Name should be at least Three letters");
                    }
                    else if(user_state.getText().toString().equals(null) || user_state.getText().toString().isEmpty()){
                        entryValidated = false;
                        user_state.setError("Please Enter State");
                    }
                    else if(user_state.getText().toString().length()<=2){
                        entryValidated = false;
                        user_state.setError("State Name should be at least Three letters");
                    }
                    else if(user_pin_code.getText().toString().equals(null) || user_pin_code.getText().toString().isEmpty()){
                        entryValidated = false;
                        user_pin_code.setError("Please Enter Pin Code");
                    }
                    else if(user_pin_code.getText().toString().length()<2){
                        entryValidated = false;
                        user_pin_code.setError("Pin Code should be at least Two letters");
                    }
                    else if(nation_selected.equalsIgnoreCase("Select Country")) {
                        entryValidated = false;
                        Snackbar.make(relativeLayout, "Please Select Nation", Snackbar.LENGTH_LONG).show();
                    }
                    else if(!(user_gstin.getText().toString().length()<=0) && !(isValidGST(user_gstin.getText().toString()))){
                        entryValidated = false;
                        user_gstin.setError("Please Enter Valid GST Number");
                    }
                    else{
                        // Clears the error text on every field before saving, since an earlier
                        // failed click may have left one set.
                        entryValidated=true;
                        user_name.setError("");
                        user_org.setError("");
                        user_phone.setError("");
                        user_email.setError("");
                        user_website.setError("");
                        user_building.setError("");
                        user_city.setError("");
                        user_state.setError("");
                        user_pin_code.setError("");
                        user_gstin.setError("");

                        // Each field is copied as typed, so optional fields left blank are stored
                        // as empty strings.
                        Customer customer = new Customer();
                        customer.customer_name = user_name.getText().toString();
                        customer.customer_org_name = user_org.getText().toString();
                        customer.customer_phone = user_phone.getText().toString();
                        customer.customer_email = user_email.getText().toString();
                        customer.customer_website = user_website.getText().toString();
                        customer.customer_building = user_building.getText().toString();
                        customer.customer_city = user_city.getText().toString();
                        customer.customer_state = user_state.getText().toString();
                        customer.customer_pin_code = user_pin_code.getText().toString();
                        customer.customer_nationality =nation_selected;
                        customer.customer_gstin = user_gstin.getText().toString();
                        // Ties the customer to the invoice passed when the dialog opened;
                        // editCustomer later loads by the same invoice number.
                        customer.invoice_number = invoiceID;

                        // Saved through DatabaseGenerator with the shared database handle, then
                        // announced with the broadcast below.
                        DatabaseGenerator.with(vidheyakahDb).addCustomer(customer);

                        // An implicit broadcast carrying only the action string and no extras, so
                        // receivers must filter on "Customer".
                        Intent intent = new Intent("Customer");
                        context.sendBroadcast(intent);

                        // Dismissed only on success; a failed check keeps the dialog open with the
                        // typed values.
                        customer_Dialog.dismiss();
                    }
                }
            });
    }

    /**
     * Opens a product form for invoiceID. On valid input it prices the line by taxType, which must
     * be "Inclusive" or "Exclusive" ignoring case, stores a new Product and broadcasts
     * "RefreshList". Any other taxType saves nothing but still closes the dialog.
     */
    @SuppressLint("NewApi")
    public void addProduct(String invoiceID, String taxType){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.add_product,null,false);

        EditText productDesc = dialog_view.findViewById(R.id.product_desc);
        EditText productCode = dialog_view.findViewById(R.id.product_code);
        EditText productPrice = dialog_view.findViewById(R.id.product_price);
        EditText productQuantity = dialog_view.findViewById(R.id.product_quantity);
        EditText productUnit = dialog_view.findViewById(R.id.product_unit);
        EditText productTax = dialog_view.findViewById(R.id.product_tax);
        EditText productDiscount = dialog_view.findViewById(R.id.product_discount);
        EditText productTaxType = dialog_view.findViewById(R.id.product_tax_type);
        Button add_product = dialog_view.findViewById(R.id.add_product);


        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog product_Dialog=builder.create();

        WindowManager.LayoutParams layoutParams = product_Dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        product_Dialog.getWindow().setAttributes(layoutParams);

        product_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        product_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        product_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        product_Dialog.show();

        // The tax type field only displays the value passed in; pricing reads the taxType
        // parameter, not this field's text.
        productTaxType.setText(taxType);
        Log.d(TAG,"Tax Type: "+taxType);

        // The same first-failure chain as the customer form. Tax and discount must be whole
        // numbers for Integer.parseInt, while the price may have decimals.
        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productDesc.getText().toString().equals(null) || productDesc.getText().toString().isEmpty()){
                    productDesc.setError("Please Enter Product Name");
                }
                else if(productDesc.getText().toString().length()<2){
                    productDesc.setError("Product Name should be at least Two letters");
                }
                else if(!(productCode.getText().toString().length()<=0) && (productCode.getText().toString().length()<2)){
                    productCode.setError("HSCODE should be at least Two letters");
                }
                else if(productPrice.getText().toString().equals(null) || productPrice.getText().toString().isEmpty()){
                    productPrice.setError("Please Enter Product Price");
                }
                else if(!(productPrice.getText().toString().length()<=0) && (Double.parseDouble(productPrice.getText().toString())<=0)){
                    productPrice.setError("Product Price should be greater than Zero");
                }
                else if(productQuantity.getText().toString().equals(null) || productQuantity.getText().toString().isEmpty()){
                    productQuantity.setError("Please Enter Product Quantity");
                }
                else if(!(productQuantity.getText().toString().length()<=0) && (Integer.parseInt(productQuantity.getText().toString())<=0)){
                    productQuantity.setError("Product Quantity should be greater than Zero");
                }
                else if(!(productTax.getText().toString().length()<=0) && (Integer.parseInt(productTax.getText().toString())<0)){
                    productTax.setError("Tax Rate cannot be less than Zero");
                }
                else if(!(productDiscount.getText().toString().length()<=0) && (Integer.parseInt(productDiscount.getText().toString())<0)){
                    productDiscount.setError("Discount cannot be less than Zero");
                }
                else{
                    productDesc.setError("");
                    productCode.setError("");
                    productPrice.setError("");
                    productQuantity.setError("");
                    productTax.setError("");
                    productDiscount.setError("");
                    Log.d(TAG,"Tax Type: "+taxType);

                    // Built fresh from the form. The rate keeps the entered price, while
                    // tax_amount and product_final_amount are filled by the branch for the tax
                    // type.
                    Product product = new Product();
                    product.product_desc = productDesc.getText().toString();
                    product.product_code = productCode.getText().toString();
                    // Price and quantity are parsed here and again in the pricing branch, each
                    // time from the same unchanged text.
                    product.product_rate = Double.parseDouble(productPrice.getText().toString());
                    product.product_quantity = Integer.parseInt(productQuantity.getText().toString());
                    product.product_unit = productUnit.getText().toString();
                    // A blank tax field falls back to 0, like the discount. A filled field must parse
                    // as an int.
                    product.product_tax_percentage = productTax.getText().toString().isEmpty()? 0: Integer.parseInt(productTax.getText().toString());
                    // A blank discount becomes 0, by the same rule as the tax rate above.
                    product.product_discount = productDiscount.getText().toString()!=null && !productDiscount.getText().toString().isEmpty()? Integer.parseInt(productDiscount.getText().toString()): 0;
                    product.product_invoice_number = invoiceID;
                    product.product_tax_type = taxType;
                    Log.d(TAG, "ProductAdded_1: "+product);
                    // Inclusive means the entered price already contains tax, so the pre-tax rate
                    // is price / (1 + rate/100). With price 118, quantity 2 and tax 18, the rate
                    // is 100, the line value 200.00 and tax_amount (236 - 200) = 36.00.
                    if(taxType.equalsIgnoreCase("Inclusive")){
                        Double r_percentage_value, r_rate,r_product_value;
                        Double r_value;

                        // Reads the tax rate stored as an int above, so a blank field counts as 0.
                        r_percentage_value = (double) product.product_tax_percentage/100;
                        r_value = r_percentage_value+1;
                        r_rate = Double.parseDouble(productPrice.getText().toString())/r_value;
                        r_product_value = r_rate*Integer.parseInt(productQuantity.getText().toString());
                        // Rounds to two decimals by scaling by 100, rounding to the nearest whole
                        // number and scaling back, so 200.004 becomes 200.0.
                        r_product_value=Math.round(r_product_value*100.00)/100.00;
                        // Tax is the gross total minus the rounded net value, so any rounding
                        // difference lands in the tax rather than the net.
                        product.tax_amount = Math.round(((Double.parseDouble(productPrice.getText().toString())* Integer.parseInt(productQuantity.getText().toString()))-r_product_value)*100.00)/100.00;
                        // The discount is a percentage taken off the net value after tax has been
                        // split out, and tax_amount keeps its pre-discount value. With 200.00 and
                        // a discount of 10, the final amount is 180.00.
                        if(productDiscount.getText().toString()!=null && !productDiscount.getText().toString().isEmpty() && !productDiscount.getText().toString().equalsIgnoreCase("")){
                            int discount = Integer.parseInt(productDiscount.getText().toString());
                            r_product_value=r_product_value-((r_product_value*discount)/100);
                            r_product_value=Math.round(r_product_value*100.00)/100.00;
                            product.product_final_amount = r_product_value;
                        }
                        else{
                            product.product_final_amount = r_product_value;
                        }

                        // Saving and the "RefreshList" broadcast happen only inside the two
                        // tax-type branches, once per valid submit.
                        DatabaseGenerator.with(vidheyakahDb).addProduct(product);
                        Intent intent = new Intent("RefreshList");
                        context.sendBroadcast(intent);
                    }

                    else if(taxType.equalsIgnoreCase("Exclusive")){
                        // Exclusive means tax is added on top of price times quantity. With price
                        // 100, quantity 2 and tax 18, the base is 200, the tax 36 and the line
                        // total 236.
                        Double tax_percentage_value, r_rate,r_product_value, addedTaxValue;

                        tax_percentage_value = (double) product.product_tax_percentage;
                        r_rate = Double.parseDouble(productPrice.getText().toString())*Integer.parseInt(productQuantity.getText().toString());
                        addedTaxValue = r_rate*tax_percentage_value/100;
                        r_product_value = r_rate+addedTaxValue;
                        // Stored without rounding, unlike the inclusive branch; 33.3 times 3 at 5
                        // percent gives about 4.995 here.
                        product.tax_amount = addedTaxValue;
                        if(productDiscount.getText().toString()!=null && !productDiscount.getText().toString().isEmpty() && !productDiscount.getText().toString().equalsIgnoreCase("")){
                            int discount = Integer.parseInt(productDiscount.getText().toString());
                            // The discount comes off the tax-inclusive total, so 236 with 10
                            // percent gives 212.40 while tax_amount still holds 36.
                            r_product_value=r_product_value-((r_product_value*discount)/100);
                            r_product_value=Math.round(r_product_value*100.00)/100.00;
                            product.product_final_amount = r_product_value;
                        }
                        else{
                            // Without a discount the total is kept as computed, with no rounding
                            // to two decimals.
                            product.product_final_amount = r_product_value;
                        }

                        DatabaseGenerator.with(vidheyakahDb).addProduct(product);
                        Intent intent = new Intent("RefreshList");
                        context.sendBroadcast(intent);
                    }

                    // Runs for every passing submit whatever the tax type, so an unmatched type
                    // closes the dialog without saving.
                    product_Dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens a blank shipping-address form for invoiceID. On valid input it stores a
     * ShippingAddress for that invoice, broadcasts "Shipping" and closes. It uses shipping_nations
     * and nation_selected_spinner, so the customer dialog's country state is left alone.
     */
    @SuppressLint("NewApi")
    public void addShippingAddress(String invoiceID){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.shipping_address_layer,null,false);

        ConstraintLayout relativeLayout = dialog_view.findViewById(R.id.relative_shipping);
        EditText user_building = dialog_view.findViewById(R.id.user_building);
        EditText user_city = dialog_view.findViewById(R.id.user_city);
        EditText user_state = dialog_view.findViewById(R.id.user_state);
        EditText user_pin_code = dialog_view.findViewById(R.id.user_pin_code);
        Spinner spinner = dialog_view.findViewById(R.id.user_nation);
        Button add_shipping = dialog_view.findViewById(R.id.add_shipping_address);

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog shipping_Dialog=builder.create();

        WindowManager.LayoutParams layoutParams = shipping_Dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        shipping_Dialog.getWindow().setAttributes(layoutParams);

        // The same window styling as the customer dialog: no dim, blur flag, animation style and a
        // transparent background.
        shipping_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        shipping_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        shipping_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        shipping_Dialog.show();

        // Builds the country list the same way as the customer dialog, but into shipping_nations.
        Map<String, String> currencies = getAvailableCurrencies();
        shipping_nations.clear();
        shipping_nations.add("Select Country");
        for(String key: currencies.keySet()) {
            shipping_nations.add(key);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, android.R.layout.simple_spinner_item, shipping_nations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Stores into nation_selected_spinner, which only the shipping submit handlers read.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nation_selected_spinner = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same ordered checks as the address part of the customer form: building, city and
        // state need three characters, the pin code two, and the country must not be the
        // placeholder.
        add_shipping.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if(user_building.getText().toString().equals(null) || user_building.getText().toString().isEmpty()){
                    user_building.setError("Please Enter Building Address");
                }
                else if(user_building.getText().toString().length()<=2){
                    user_building.setError("Building Address should be at least Three letters");
                }
                else if(user_city.getText().toString().equals(null) || user_city.getText().toString().isEmpty()){
                    user_city.setError("Please Enter City");
                }
                else if(user_city.getText().toString().length()<=2){
                    user_city.setError("City Name should be at least Three letters");
                }
                else if(user_state.getText().toString().equals(null) || user_state.getText().toString().isEmpty()){
                    user_state.setError("Please Enter State");
                }
                else if(user_state.getText().toString().length()<=2){
                    user_state.setError("State Name should be at least Three letters");
                }
                else if(user_pin_code.getText().toString().equals(null) || user_pin_code.getText().toString().isEmpty()){
                    user_pin_code.setError("Please Enter Pin Code");
                }
                else if(user_pin_code.getText().toString().length()<2){
                    user_pin_code.setError("Pin Code should be at least Two letters");
                }
                else if(nation_selected_spinner.equalsIgnoreCase("Select Country")) {
                    Snackbar.make(relativeLayout, "Please Select Nation", Snackbar.LENGTH_LONG).show();
                }
                else{
                    user_building.setError("");
                    user_city.setError("");
                    user_state.setError("");
                    user_pin_code.setError("");

                    // The nation comes from the spinner field and the rest from the text boxes,
                    // all tied to invoiceID.
                    ShippingAddress shippingObj = new ShippingAddress();
                    shippingObj.shipping_building = user_building.getText().toString();
                    shippingObj.shipping_city = user_city.getText().toString();
                    shippingObj.shipping_state = user_state.getText().toString();
                    shippingObj.shipping_pin_code = user_pin_code.getText().toString();
                    shippingObj.shipping_nation = nation_selected_spinner;
                    shippingObj.shipping_invoiceNum = invoiceID;


                    // Added with addShippingAddr, then announced under the action "Shipping".
                    DatabaseGenerator.with(vidheyakahDb).addShippingAddr(shippingObj);
                    Intent intent = new Intent("Shipping");
                    context.sendBroadcast(intent);

                    shipping_Dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks before leaving. Yes calls finishAffinity on the context, which must be an Activity for
     * the cast, and No only closes the dialog.
     */
    @SuppressLint("NewApi")
    public void appExist(){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.app_exist,null,false);

        Button btnYes = dialog_view.findViewById(R.id.btnYes);
        Button btnNo = dialog_view.findViewById(R.id.btnNo);

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog exit_dialog=builder.create();

        WindowManager.LayoutParams layoutParams = exit_dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        exit_dialog.getWindow().setAttributes(layoutParams);

        exit_dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        exit_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exit_dialog.show();

        // finishAffinity finishes this activity and those below it in the same task that share its
        // affinity; the dialog is dismissed afterwards.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).finishAffinity();

                exit_dialog.dismiss();
            }
        });

        // No leaves every activity running and only closes the prompt.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.dismiss();
            }
        });
    }

    /**
     * Maps each country's display name to its ISO 4217 currency code, built from every locale the
     * runtime offers. The TreeMap sorts names alphabetically and keeps one entry per name. The
     * whole scan runs again on every call.
     */
    public final Map<String, String> getAvailableCurrencies() {
        Locale[] locales = Locale.getAvailableLocales();
        Map<String, String> currencies = new TreeMap<String, String>();
        for (Locale locale : locales) {
            // Currency.getInstance throws for locales it cannot map to a country, such as
            // language-only locales; those are logged and skipped so the loop carries on.
            try {
                // Display names use the default locale's language, so the spinner labels and the
                // stored nation text follow the device language.
                currencies.put(locale.getDisplayCountry(), Currency.getInstance(locale).getCurrencyCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currencies;
    }

    /**
     * Matches the whole string against Android's EMAIL_ADDRESS pattern; the callers skip it for
     * empty input.
     */
    public boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected.
     */
    public boolean checkInternet(Context baseContext) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null test short-circuits the rest when there is no default network; the network info
        // is fetched anew for each test.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * A full match against Android's Patterns.PHONE; the callers skip it for empty input.
     */
    public boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Returns false for null; otherwise the whole string must fit the pattern.
     */
    public boolean isValidGST(String gstNo) {
        // Fifteen characters: 2 digits, 5 uppercase letters, 4 digits, 1 uppercase letter, 1 digit
        // from 1 to 9 or an uppercase letter, a literal Z, and 1 digit or uppercase letter. For
        // example, 22ABCDE1234F1Z5 matches. Lowercase is rejected, and the pattern is compiled on
        // each call.
        Pattern pattern = Pattern.compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$");
        if (gstNo == null) return false;
        Matcher m = pattern.matcher(gstNo);
        return m.matches();
    }

    /**
     * A full match against Patterns.WEB_URL; empty input is skipped by the callers.
     */
    public boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Shows message in a prompt whose button opens AddOwner and closes the dialog; the close icon
     * only dismisses it.
     */
    @SuppressLint("NewApi")
    public void createProfile(String message){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.add_profile,null,false);
        TextView text_message = dialog_view.findViewById(R.id.text_message);
        text_message.setText(message);
        Button add_profile = dialog_view.findViewById(R.id.add_profile_btn);
        ImageButton close_dialog = dialog_view.findViewById(R.id.close_dialog);

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog dialog = builder.create();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        add_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from this object's context, and the dialog is dismissed after
                // startActivity returns.
                Intent owner = new Intent(context, AddOwner.class);
                context.startActivity(owner);
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the customer form prefilled from the customer stored for invoiceID and runs the same
     * checks as addCustomer. On success it updates that invoice's customer instead of inserting
     * one, then broadcasts "Customer".
     */
    @SuppressLint("NewApi")
    public void editCustomer(String invoiceID){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.customer_layer,null,false);

        RelativeLayout relativeLayout = dialog_view.findViewById(R.id.relative_customer);
        EditText user_name = dialog_view.findViewById(R.id.user_name);
        EditText user_org = dialog_view.findViewById(R.id.user_org);
        EditText user_phone = dialog_view.findViewById(R.id.user_phone);
        EditText user_email = dialog_view.findViewById(R.id.user_email);
        EditText user_website = dialog_view.findViewById(R.id.user_website);
        EditText user_building = dialog_view.findViewById(R.id.user_building);

        EditText user_city = dialog_view.findViewById(R.id.user_city);
        EditText user_state = dialog_view.findViewById(R.id.user_state);
        Spinner spinner = dialog_view.findViewById(R.id.user_nation);
        EditText user_pin_code = dialog_view.findViewById(R.id.user_pin_code);
        EditText user_gstin = dialog_view.findViewById(R.id.user_gstin);
        Button user_submit = dialog_view.findViewById(R.id.submit);

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog customer_Dialog=builder.create();

        WindowManager.LayoutParams layoutParams = customer_Dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        customer_Dialog.getWindow().setAttributes(layoutParams);

        customer_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        customer_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customer_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customer_Dialog.show();

        // Loaded after the dialog is shown and dereferenced without a null check, so a customer
        // must already exist for this invoice.
        Customer customer = DatabaseGenerator.with(vidheyakahDb).getCustomerFromInvoice(invoiceID);

        // Appending "" turns each value into text; a null field appears in the box as the word
        // null.
        user_name.setText(customer.customer_name+"");
        user_org.setText(customer.customer_org_name+"");
        user_phone.setText(customer.customer_phone+"");
        user_email.setText(customer.customer_email+"");
        user_website.setText(customer.customer_website+"");
        user_building.setText(customer.customer_building+"");
        user_city.setText(customer.customer_city+"");
        user_state.setText(customer.customer_state+"");
        user_pin_code.setText(customer.customer_pin_code+"");
        user_gstin.setText(customer.customer_gstin+"");

        // The country list is rebuilt before the stored nation is looked up, so the lookup runs
        // against the fresh list.
        Map<String, String> currencies = getAvailableCurrencies();
        nations.clear();
        nations.add("Select Country");
        for(String key: currencies.keySet()) {
            nations.add(key);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, android.R.layout.simple_spinner_item, nations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // A stored nation selects its own entry; getPosition returns -1 when the name is absent
        // from this device's list.
        if(customer.customer_nationality!=null){
            ArrayAdapter myAdap = (ArrayAdapter) spinner.getAdapter(); //cast to an ArrayAdapter
            int spinnerPosition = myAdap.getPosition(customer.customer_nationality);
            spinner.setSelection(spinnerPosition);
        }
        // Registered after the preselection; nation_selected changes only when the spinner reports
        // a selection to this listener.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nation_selected = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same checks as addCustomer, in the same order and with the same messages.
        user_submit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if(user_name.getText().toString().equals(null) || user_name.getText().toString().isEmpty()){
                    entryValidated = false;
                    user_name.setError("Please Enter User Name");
                }
                else if(user_name.getText().toString().length()<2){
                    entryValidated = false;
                    user_name.setError("User Name should be at least Two letters");
                }
                else if(!(user_org.getText().toString().length()<=0) && user_org.getText().toString().length()<=2){
                    entryValidated = false;
                    user_org.setError("Organization Name should be at least Three letters");
                }
                else if(!(user_phone.getText().toString().length()<=0) && !(isValidMobile(user_phone.getText().toString()))){
                    entryValidated = false;
                    user_phone.setError("Please Enter Valid Phone Number");
                }
                else if(!(user_email.getText().toString().length()<=0) && !(isValidEmail(user_email.getText().toString()))){
                    entryValidated = false;
                    user_email.setError("Please Enter Valid Email");
                }
                else if(!(user_website.getText().toString().length()<=0) &&  !(isValidUrl(user_website.getText().toString()))){
                    entryValidated = false;
                    user_website.setError("Please Enter Valid Url");
                }
                else if(user_building.getText().toString().equals(null) || user_building.getText().toString().isEmpty()){
                    entryValidated = false;
                    user_building.setError("Please Enter Building Address");
                }
                else if(user_building.getText().toString().length()<=2){
                    entryValidated = false;
                    user_building.setError("Building Address should be at least Three letters");
                }
                else if(user_city.getText().toString().equals(null) || user_city.getText().toString().isEmpty()){
                    entryValidated = false;
                    user_city.setError("Please Enter City");
                }
                else if(user_city.getText().toString().length()<=2){
                    entryValidated = false;
                    user_city.setError("City Name should be at least Three letters");
                }
                else if(user_state.getText().toString().equals(null) || user_state.getText().toString().isEmpty()){
                    entryValidated = false;
                    user_state.setError("Please Enter State");
                }
                else if(user_state.getText().toString().length()<=2){
                    entryValidated = false;
                    user_state.setError("State Name should be at least Three letters");
                }
                else if(user_pin_code.getText().toString().equals(null) || user_pin_code.getText().toString().isEmpty()){
                    entryValidated = false;
                    user_pin_code.setError("Please Enter Pin Code");
                }
                else if(user_pin_code.getText().toString().length()<2){
                    entryValidated = false;
                    user_pin_code.setError("Pin Code should be at least Two letters");
                }
                else if(nation_selected.equalsIgnoreCase("Select Country")) {
                    entryValidated = false;
                    Snackbar.make(relativeLayout, "Please Select Nation", Snackbar.LENGTH_LONG).show();
                }
                else if(!(user_gstin.getText().toString().length()<=0) && !(isValidGST(user_gstin.getText().toString()))){
                    entryValidated = false;
                    user_gstin.setError("Please Enter Valid GST Number");
                }
                else{
                    entryValidated=true;
                    user_name.setError("");
                    user_org.setError("");
                    user_phone.setError("");
                    user_email.setError("");
                    user_website.setError("");
                    user_building.setError("");
                    user_city.setError("");
                    user_state.setError("");
                    user_pin_code.setError("");
                    user_gstin.setError("");

                    // Read into locals and passed as separate arguments, so their order must match
                    // updateOnlyCustomer's parameters.
                    String customerName = user_name.getText().toString();
                    String customerOrg = user_org.getText().toString();
                    String customerPhone = user_phone.getText().toString();
                    String customerEmail = user_email.getText().toString();
                    String customerWebsite = user_website.getText().toString();
                    String customerBuilding = user_building.getText().toString();
                    String customerCity = user_city.getText().toString();
                    String customerState = user_state.getText().toString();
                    String customerPinCode = user_pin_code.getText().toString();
                    String customerNation = nation_selected;
                    String customerGSTIN = user_gstin.getText().toString();

                    // Updates by invoiceID, the same invoice number used to load the customer
                    // above.
                    DatabaseGenerator.with(vidheyakahDb).updateOnlyCustomer(customerName, customerOrg, customerPhone, customerEmail, customerWebsite, customerBuilding, customerCity, customerState, customerPinCode, customerNation, customerGSTIN, invoiceID);

                    Intent intent = new Intent("Customer");
                    context.sendBroadcast(intent);

                    customer_Dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the product form prefilled from the product with productID and repeats addProduct's
     * checks and pricing. It updates that row by ID rather than inserting. taxType again picks the
     * pricing branch and is written back with the update.
     */
    @SuppressLint("NewApi")
    public void editProduct(String invoiceID, String taxType, Integer productID){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.add_product,null,false);

        EditText productDesc = dialog_view.findViewById(R.id.product_desc);
        EditText productCode = dialog_view.findViewById(R.id.product_code);
        EditText productPrice = dialog_view.findViewById(R.id.product_price);
        EditText productQuantity = dialog_view.findViewById(R.id.product_quantity);
        EditText productUnit = dialog_view.findViewById(R.id.product_unit);
        EditText productTax = dialog_view.findViewById(R.id.product_tax);
        EditText productDiscount = dialog_view.findViewById(R.id.product_discount);
        EditText productTaxType = dialog_view.findViewById(R.id.product_tax_type);
        // Set before the dialog is shown, unlike in addProduct; it is for display only.
        productTaxType.setText(taxType);
        Button add_product = dialog_view.findViewById(R.id.add_product);


        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog product_Dialog=builder.create();

        WindowManager.LayoutParams layoutParams = product_Dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        product_Dialog.getWindow().setAttributes(layoutParams);

        product_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        product_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        product_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        product_Dialog.show();

        // Used only to prefill the form; the submit handler builds a separate Product from the
        // edited text.
        Product product = DatabaseGenerator.with(vidheyakahDb).getProductFromID(productID);

        productDesc.setText(product.product_desc+"");
        productCode.setText(product.product_code+"");
        // A double prints with a decimal point, such as 118.0, which parseDouble reads back; the
        // int tax and discount print as whole numbers that pass Integer.parseInt.
        productPrice.setText(product.product_rate+"");
        productQuantity.setText(product.product_quantity+"");
        productUnit.setText(product.product_unit+"");
        productTax.setText(product.product_tax_percentage+"");
        productDiscount.setText(product.product_discount+"");

        Log.d(TAG,"Tax Type: "+taxType);

        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productDesc.getText().toString().equals(null) || productDesc.getText().toString().isEmpty()){
                    productDesc.setError("Please Enter Product Name");
                }
                else if(productDesc.getText().toString().length()<2){
                    productDesc.setError("Product Name should be at least Two letters");
                }
                else if(!(productCode.getText().toString().length()<=0) && (productCode.getText().toString().length()<2)){
                    productCode.setError("HSCODE should be at least Two letters");
                }
                else if(productPrice.getText().toString().equals(null) || productPrice.getText().toString().isEmpty()){
                    productPrice.setError("Please Enter Product Price");
                }
                else if(!(productPrice.getText().toString().length()<=0) && (Double.parseDouble(productPrice.getText().toString())<=0)){
                    productPrice.setError("Product Price should be greater than Zero");
                }
                else if(productQuantity.getText().toString().equals(null) || productQuantity.getText().toString().isEmpty()){
                    productQuantity.setError("Please Enter Product Quantity");
                }
                else if(!(productQuantity.getText().toString().length()<=0) && (Integer.parseInt(productQuantity.getText().toString())<=0)){
                    productQuantity.setError("Product Quantity should be greater than Zero");
                }
                else if(!(productTax.getText().toString().length()<=0) && (Integer.parseInt(productTax.getText().toString())<0)){
                    productTax.setError("Tax Rate cannot be less than Zero");
                }
                else if(!(productDiscount.getText().toString().length()<=0) && (Integer.parseInt(productDiscount.getText().toString())<0)){
                    productDiscount.setError("Discount cannot be less than Zero");
                }
                else{
                    productDesc.setError("");
                    productCode.setError("");
                    productPrice.setError("");
                    productQuantity.setError("");
                    productTax.setError("");
                    productDiscount.setError("");
                    Log.d(TAG,"Tax Type: "+taxType);

                    // A separate local Product inside the click handler, distinct from the loaded
                    // one, that carries the computed values into updateProduct.
                    Product product = new Product();
                    product.product_desc = productDesc.getText().toString();
                    product.product_code = productCode.getText().toString();
                    product.product_rate = Double.parseDouble(productPrice.getText().toString());
                    product.product_quantity = Integer.parseInt(productQuantity.getText().toString());
                    product.product_unit = productUnit.getText().toString();
                    product.product_tax_percentage = productTax.getText().toString().isEmpty()? 0: Integer.parseInt(productTax.getText().toString());
                    product.product_discount = productDiscount.getText().toString()!=null && !productDiscount.getText().toString().isEmpty()? Integer.parseInt(productDiscount.getText().toString()): 0;
                    product.product_invoice_number = invoiceID;
                    product.product_tax_type = taxType;
                    Log.d(TAG, "ProductAdded_1: "+product);
                    // The same inclusive arithmetic as addProduct: 118 at quantity 2 and 18
                    // percent tax gives 200.00 net and 36.00 tax.
                    if(taxType.equalsIgnoreCase("Inclusive")){
                        Double r_percentage_value, r_rate,r_product_value;
                        Double r_value;

                        r_percentage_value = (double) product.product_tax_percentage/100;
                        r_value = r_percentage_value+1;
                        r_rate = Double.parseDouble(productPrice.getText().toString())/r_value;
                        r_product_value = r_rate*Integer.parseInt(productQuantity.getText().toString());
                        r_product_value=Math.round(r_product_value*100.00)/100.00;
                        product.tax_amount = Math.round(((Double.parseDouble(productPrice.getText().toString())* Integer.parseInt(productQuantity.getText().toString()))-r_product_value)*100.00)/100.00;
                        if(productDiscount.getText().toString()!=null && !productDiscount.getText().toString().isEmpty() && !productDiscount.getText().toString().equalsIgnoreCase("")){
                            int discount = Integer.parseInt(productDiscount.getText().toString());
                            r_product_value=r_product_value-((r_product_value*discount)/100);
                            r_product_value=Math.round(r_product_value*100.00)/100.00;
                            product.product_final_amount = r_product_value;
                        }
                        else{
                            product.product_final_amount = r_product_value;
                        }
                        Log.d(TAG, "Product_Edited: "+product);
                        // The arguments are positional: description, code, quantity, unit, rate,
                        // tax, discount, tax amount, final amount, type, ID. Keep them in step
                        // with updateProduct.
                        DatabaseGenerator.with(vidheyakahDb).updateProduct(product.product_desc, product.product_code, product.product_quantity, product.product_unit, product.product_rate, product.product_tax_percentage, product.product_discount, product.tax_amount, product.product_final_amount, taxType, productID);
                        Intent intent = new Intent("RefreshList");
                        context.sendBroadcast(intent);
                    }

                    else if(taxType.equalsIgnoreCase("Exclusive")){
                        // The same exclusive arithmetic as addProduct, with the tax amount left
                        // unrounded.
                        Double tax_percentage_value, r_rate,r_product_value, addedTaxValue;

                        tax_percentage_value = (double) product.product_tax_percentage;
                        r_rate = Double.parseDouble(productPrice.getText().toString())*Integer.parseInt(productQuantity.getText().toString());
                        addedTaxValue = r_rate*tax_percentage_value/100;
                        r_product_value = r_rate+addedTaxValue;
                        product.tax_amount = addedTaxValue;
                        if(productDiscount.getText().toString()!=null && !productDiscount.getText().toString().isEmpty() && !productDiscount.getText().toString().equalsIgnoreCase("")){
                            int discount = Integer.parseInt(productDiscount.getText().toString());
                            r_product_value=r_product_value-((r_product_value*discount)/100);
                            r_product_value=Math.round(r_product_value*100.00)/100.00;
                            product.product_final_amount = r_product_value;
                        }
                        else{
                            product.product_final_amount = r_product_value;
                        }

                        DatabaseGenerator.with(vidheyakahDb).updateProduct(product.product_desc, product.product_code, product.product_quantity, product.product_unit, product.product_rate, product.product_tax_percentage, product.product_discount, product.tax_amount, product.product_final_amount, taxType, productID);
                        Intent intent = new Intent("RefreshList");
                        context.sendBroadcast(intent);
                    }

                    // Closes after any passing submit, including an unmatched taxType that updated
                    // nothing.
                    product_Dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the shipping form prefilled from the address stored for invoiceID. After the same
     * checks as addShippingAddress, it updates that address by invoice number and broadcasts
     * "Shipping".
     */
    @SuppressLint("NewApi")
    public void editShippingAddress(String invoiceID){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.shipping_address_layer,null,false);

        ConstraintLayout relativeLayout = dialog_view.findViewById(R.id.relative_shipping);
        EditText user_building = dialog_view.findViewById(R.id.user_building);
        EditText user_city = dialog_view.findViewById(R.id.user_city);
        EditText user_state = dialog_view.findViewById(R.id.user_state);
        EditText user_pin_code = dialog_view.findViewById(R.id.user_pin_code);
        Spinner spinner = dialog_view.findViewById(R.id.user_nation);
        Button add_shipping = dialog_view.findViewById(R.id.add_shipping_address);

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialog_view);
        AlertDialog shipping_Dialog=builder.create();

        WindowManager.LayoutParams layoutParams = shipping_Dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0;
        shipping_Dialog.getWindow().setAttributes(layoutParams);

        shipping_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        shipping_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        shipping_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        shipping_Dialog.show();

        // Dereferenced without a null check, so an address must already exist for this invoice.
        ShippingAddress shippingObj = DatabaseGenerator.with(vidheyakahDb).getShippingFromInvoice(invoiceID);

        // A null value shows as the word null, as in editCustomer.
        user_building.setText(shippingObj.shipping_building+"");
        user_city.setText(shippingObj.shipping_city+"");
        user_state.setText(shippingObj.shipping_state+"");
        user_pin_code.setText(shippingObj.shipping_pin_code+"");

        Map<String, String> currencies = getAvailableCurrencies();
        shipping_nations.clear();
        shipping_nations.add("Select Country");
        for(String key: currencies.keySet()) {
            shipping_nations.add(key);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, android.R.layout.simple_spinner_item, shipping_nations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Preselects the saved nation in the freshly rebuilt list; getPosition gives -1 for a name
        // that is absent.
        if(shippingObj.shipping_nation!=null){
            ArrayAdapter myAdap = (ArrayAdapter) spinner.getAdapter(); //cast to an ArrayAdapter
            int spinnerPosition = myAdap.getPosition(shippingObj.shipping_nation);
            spinner.setSelection(spinnerPosition);
        }
        // Writes nation_selected_spinner, which the submit below reads.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nation_selected_spinner = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same validation order and messages as addShippingAddress.
        add_shipping.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if(user_building.getText().toString().equals(null) || user_building.getText().toString().isEmpty()){
                    user_building.setError("Please Enter Building Address");
                }
                else if(user_building.getText().toString().length()<=2){
                    user_building.setError("Building Address should be at least Three letters");
                }
                else if(user_city.getText().toString().equals(null) || user_city.getText().toString().isEmpty()){
                    user_city.setError("Please Enter City");
                }
                else if(user_city.getText().toString().length()<=2){
                    user_city.setError("City Name should be at least Three letters");
                }
                else if(user_state.getText().toString().equals(null) || user_state.getText().toString().isEmpty()){
                    user_state.setError("Please Enter State");
                }
                else if(user_state.getText().toString().length()<=2){
                    user_state.setError("State Name should be at least Three letters");
                }
                else if(user_pin_code.getText().toString().equals(null) || user_pin_code.getText().toString().isEmpty()){
                    user_pin_code.setError("Please Enter Pin Code");
                }
                else if(user_pin_code.getText().toString().length()<2){
                    user_pin_code.setError("Pin Code should be at least Two letters");
                }
                else if(nation_selected_spinner.equalsIgnoreCase("Select Country")) {
                    Snackbar.make(relativeLayout, "Please Select Nation", Snackbar.LENGTH_LONG).show();
                }
                else{
                    user_building.setError("");
                    user_city.setError("");
                    user_state.setError("");
                    user_pin_code.setError("");

                    // Read once into locals for updateShippingAddrInvoice, whose arguments are
                    // positional: building, city, state, pin code, nation, invoice.
                    String shippingBuilding = user_building.getText().toString();
                    String shippingCity = user_city.getText().toString();
                    String shippingState = user_state.getText().toString();
                    String shippingPinCode = user_pin_code.getText().toString();
                    String shippingNation = nation_selected_spinner;


                    // Keyed by invoiceID, the same value used to load the address above.
                    DatabaseGenerator.with(vidheyakahDb).updateShippingAddrInvoice(shippingBuilding, shippingCity, shippingState, shippingPinCode, shippingNation, invoiceID);
                    Intent intent = new Intent("Shipping");
                    context.sendBroadcast(intent);

                    shipping_Dialog.dismiss();
                }
            }
        });
    }
}
