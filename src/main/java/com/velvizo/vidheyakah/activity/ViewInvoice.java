/*
 * Shows one stored invoice read-only and exports it as a PDF on demand. onCreate reads the invoice
 * id from the launching intent into the static invoiceID, loads that invoice and the owner through
 * DatabaseGenerator, and fills the form fields and the product list from them. Choosing the
 * save_pdf menu item checks the storage write permission on Android M and later, and asks for it
 * when it is missing. It then runs PdfGenerate, which reloads the invoice by invoiceID on a
 * background thread and writes it under folder_name in external storage. The permission result
 * handler starts the same export when the request is granted, and outcomes are reported through a
 * snackbar.
 */
package com.velvizo.vidheyakah.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.adapter.ProductViewAdapter;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.util.DatabaseGenerator;
import com.velvizo.vidheyakah.util.PdfGenerator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewInvoice extends BaseActivity{


    public static String TAG = "VidheyakadTest";

    public VidheyakahDb vidheyakahDb;
    public Toolbar toolbar;
    public EditText invoiceNum,invoiceDate;
    public EditText customerName,customerOrg,customerPhone,customerEmail,customerWeb,customerBuilding,customerCity,customerState,customerNation;
    public EditText customerPinCode,gstIn,shippingBuilding,shippingCity,shippingState,shippingPinCode,shippingNation,totalAmount;
    /**
     * Built in the constructor with the pattern "#,###.00", which gives grouping commas and
     * exactly two decimals, so 1234.5 shows as "1,234.50".
     */
    public DecimalFormat formatter;
    public Intent intent;

    /**
     * Static, so the last invoice id opened stays shared across every instance of this screen;
     * the save action and the background task re-read the invoice by this value, not by a stored
     * object.
     */
    public static Integer invoiceID = 0;
    public List productList;
    public RecyclerView recyclerView;

    public ProductViewAdapter productAdapter;
    public RelativeLayout relativeLayout;
    /**
     * A path relative to the external storage root; doInBackground creates the nested folders when
     * they don't exist.
     */
    public String folder_name = "Vidheyakah/invoice";

    public ViewInvoice() {
        formatter = new DecimalFormat("#,###.00");
    }

    @Override
    public void onBackPressed(){
        // Closes the screen directly; the toolbar's up arrow does the same in
        // onOptionsItemSelected.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_invoice);

        toolbar = findViewById(R.id.toolbar);
        relativeLayout = findViewById(R.id.relative_invocie);

        invoiceNum = findViewById(R.id.edit_invoice_num);
        invoiceDate = findViewById(R.id.edit_invoice_date);
        customerName = findViewById(R.id.user_name);
        customerOrg = findViewById(R.id.user_org);
        customerPhone = findViewById(R.id.user_phone);
        customerEmail = findViewById(R.id.user_email);
        customerWeb = findViewById(R.id.user_website);
        customerBuilding = findViewById(R.id.user_building);
        customerCity = findViewById(R.id.user_city);
        customerState = findViewById(R.id.user_state);
        customerPinCode = findViewById(R.id.user_pin_code);
        customerNation = findViewById(R.id.user_nation);
        gstIn = findViewById(R.id.user_gstin);
        shippingBuilding = findViewById(R.id.shipping_user_building);
        shippingCity = findViewById(R.id.shipping_user_city);
        shippingState = findViewById(R.id.shipping_user_state);
        shippingPinCode = findViewById(R.id.shipping_user_pin_code);
        shippingNation = findViewById(R.id.shipping_user_nation);
        totalAmount = findViewById(R.id.total_amount);

        recyclerView = findViewById(R.id.recyclerview);


        setSupportActionBar(toolbar);
        // Shows the up arrow, whose selection arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Invoice Detail");

        vidheyakahDb = VidheyakahDb.getDatabase(this);

        intent  = getIntent();
        if(intent != null) {
            // Defaults to 0 when the extra "invoicenum" is absent, so the lookups below then run
            // with invoice id 0.
            invoiceID = intent.getIntExtra("invoicenum", 0);

            Log.d(TAG,"Invoice ID: "+invoiceID);

            //get the invoice for the id passed in the intent
            Invoice invoice = DatabaseGenerator.with(vidheyakahDb).getInvoice(invoiceID);
            // The owner supplies only the currency label that is put before the total.
            Owner owner = DatabaseGenerator.with(vidheyakahDb).getSpecificOwner();

            // If the invoice, its customer, its shipping address or the owner is null, the
            // NullPointerException is caught here. Fields already set keep their text, the rest
            // stay empty, and the screen still opens.
            try {
                invoiceNum.setText(invoice.invoice_number);
                invoiceDate.setText(invoice.invoice_date);

                customerName.setText(invoice.customer.customer_name);
                customerOrg.setText(invoice.customer.customer_org_name);
                customerPhone.setText(invoice.customer.customer_phone);
                customerEmail.setText(invoice.customer.customer_email);
                customerWeb.setText(invoice.customer.customer_website);
                customerBuilding.setText(invoice.customer.customer_building);
                customerCity.setText(invoice.customer.customer_city);
                customerState.setText(invoice.customer.customer_state);
                customerPinCode.setText(invoice.customer.customer_pin_code);
                customerNation.setText(invoice.customer.customer_nationality);
                gstIn.setText(invoice.customer.customer_gstin);

                shippingBuilding.setText(invoice.shippingAddress.shipping_building);
                shippingCity.setText(invoice.shippingAddress.shipping_city);
                shippingState.setText(invoice.shippingAddress.shipping_state);
                shippingPinCode.setText(invoice.shippingAddress.shipping_pin_code);
                shippingNation.setText(invoice.shippingAddress.shipping_nation);

                // Products are read from the customer object rather than from the invoice itself,
                // and ProductViewAdapter renders them in the RecyclerView.
                productList = invoice.customer.productList;
                productAdapter = new ProductViewAdapter(this,productList);
                recyclerView.setAdapter(productAdapter);

                String get_amount = formatter.format(invoice.invoice_total_amount);
                // For example, currency_type "Rs" and a total of 1234.5 give "Rs 1,234.50".
                totalAmount.setText(owner.currency_type+" "+get_amount);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Adds the save_pdf item handled in onOptionsItemSelected; returning true makes the menu
        // show.
        getMenuInflater().inflate(R.menu.save_pdf,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
            return true;
        }

        if (id == R.id.save_pdf){
            // Loaded only for the debug log below; the export itself reloads the invoice in
            // doInBackground.
            Invoice setInvoice = DatabaseGenerator.with(vidheyakahDb).getInvoice(invoiceID);

            Log.d(TAG, "Invoice: "+setInvoice);


            // Before Android M, storage permission is granted at install, so the export starts at
            // once; from M on it needs a runtime grant.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (checkPermission_storage()) {
                    new PdfGenerate().execute();
                }else{
                    // The export then waits for the user. onRequestPermissionsResult starts
                    // PdfGenerate if the prompt is allowed, while the rationale dialog path only
                    // opens settings and does not start it.
                    requestPermission();
                }
            }else {
                new PdfGenerate().execute();
            }
        }

        // save_pdf also reaches this line, so its handled status comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the export off the main thread. onPreExecute shows a spinner on the main thread,
     * doInBackground writes the file, and onPostExecute reports success and removes the spinner.
     * execute() passes no arguments and the result is null.
     */
    public class PdfGenerate extends AsyncTask<List, String, String> {

        /**
         * Created together with the task, bound to this activity and styled with CustomDialog.
         */
        public ProgressDialog progressDialog = new ProgressDialog(ViewInvoice.this, R.style.CustomDialog);

        private PdfGenerate() {}

        @Override
        public void onPreExecute() {

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.progress_dialog_wait));
            // Not cancelable, so the back key cannot dismiss the spinner while the file is being
            // written.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(List... params) {

            File file = Environment.getExternalStorageDirectory();

            // invoices are saved in folder_name under the external storage directory
            File folder = new File(file, folder_name);


            // mkdirs also creates missing parents, such as "Vidheyakah" before "invoice".
            if (!folder.exists()) {

                folder.mkdirs();
            }

            // "HH" is the 24-hour clock, so 09:15:30 and 21:15:30 on the same day give different
            // stamps, e.g. "05032024091530" and "05032024211530".
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
            String nameDate = sdf.format(new Date());

            // Reloaded by the static invoiceID, so the file reflects the database as it is at
            // export time.
            Invoice invoice = DatabaseGenerator.with(vidheyakahDb).getInvoice(invoiceID);

            // For example, invoice number "INV7" with the stamp "05032024091530" gives
            // "INV7_05032024091530.pdf"; the seconds in the stamp keep repeated exports apart
            // unless two happen within the same second.
            String pdfName = invoice.invoice_number + "_" + nameDate+".pdf";

            File pdfFile = new File(folder, pdfName);

            PdfGenerator pdfGenerator = new PdfGenerator(ViewInvoice.this);
            // All of the writing is done by PdfGenerator, with this activity as its context.
            pdfGenerator.generatePDF(pdfFile, invoice);
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {

        }

        @Override
        public void onPostExecute(String s) {
            // Runs on the main thread once doInBackground has returned.
            showSnackbar(getResources().getString(R.string.progress_success));
            progressDialog.dismiss();
        }
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted to the app.
     */
    public final boolean checkPermission_storage(){

        int perm = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return perm == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // grantResults is empty when the request was interrupted, and that case is treated
                // as a denial; index 0 is the single storage permission that was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");


                    new PdfGenerate().execute();


                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");

                    showSnackbar("BackUp Failed as Storage Permission is denied");
                }
                break;
            }
        }

    }

    /**
     * When the system says a rationale should be shown, after an earlier denial, a custom dialog
     * offers a jump to the app's settings page. Otherwise the system permission prompt is shown
     * with request code 1 and answered in onRequestPermissionsResult.
     */
    public final void requestPermission(){

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            LayoutInflater myInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myLayout = myInflater.inflate(R.layout.permission_alert, null, false);

            Button btn_allow = myLayout.findViewById(R.id.btn_allowed);

            AlertDialog.Builder myBuild = new AlertDialog.Builder(this);

            FloatingActionButton float_close = myLayout.findViewById(R.id.float_close);

            myBuild.setView(myLayout);

            final AlertDialog alertDialog = myBuild.create();

            WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
            // Zero dim leaves the screen behind undarkened; together with the transparent
            // background below, only the inflated layout is visible.
            wmlp.dimAmount = 0.0F;

            alertDialog.getWindow().setAttributes(wmlp);

            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Shown before its listeners are set; both listeners are attached right after and
            // close over this dialog instance.
            alertDialog.show();

            btn_allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's package name makes the settings screen open
                    // on this app's details page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    alertDialog.dismiss();
                }
            });

            float_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }


    public void showSnackbar(String msg){
        // Anchored to the invoice layout found in onCreate, so this must not be called before
        // setContentView.
        Snackbar snackbar = Snackbar.make(relativeLayout,msg,Snackbar.LENGTH_LONG);
        snackbar.show();
    }

}
