/*
 * Collects a new owner's profile through a form, with an optional logo image picked from the
 * device, then validates it and saves it as an Owner. onCreate binds the views and fills the
 * country and currency spinners from the installed locales. The image button goes through a
 * storage-permission check before selectPhoto launches a picker, and onActivityResult turns the
 * result into a Base64 JPEG in the static logoString. Submit runs validateField, copies the fields
 * and spinner choices into an Owner, passes it to DatabaseGenerator and finishes. The static
 * profileUri and logoString are state shared across instances, and back, up and save each reset
 * them to null.
 */
package com.velvizo.vidheyakah.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.util.DatabaseGenerator;
import com.velvizo.vidheyakah.util.VidheyakaUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AddOwner extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the encoded logo outlives the activity instance; submit reads it, and the same
     * three exits null it.
     */
    public static String logoString;
    /**
     * Holds the last result of validateField, which returns it.
     */
    public boolean entryValidated;
    /**
     * Set by the spinner listeners in onCreate: nation_selected holds the chosen country label,
     * currency_selected the text after the last '-' of the chosen currency label.
     */
    public String nation_selected, currency_selected;
    public Toolbar toolbar;
    public AppCompatImageView userProfileImg, editImage;
    public EditText userName, userOrg, userPhone, userEmail, userWebsite, userBuilding, userCity, userState, userPinCode, userGstin;
    public RelativeLayout relativeLayout;
    public Spinner nation_type, currency_type;
    public AppCompatButton btn_submit;
    public VidheyakahDb vidheyakahDb;
    public VidheyakaUtil vidheyakaUtil;
    /**
     * Currency spinner labels: "Select Currency", then one "Country - CODE" entry per country.
     */
    public List countries = new ArrayList<String>();
    /**
     * Country spinner labels: "Select Country", then the same countries in the same order.
     */
    public List nations = new ArrayList<String>();

    /**
     * URI of the last picked image, static like logoString and cleared at the same points.
     */
    public static Uri profileUri;


    /**
     * onClick calls this only on API 23 and up, where storage permission is granted at run time.
     */
    public final boolean checkPermission_storage() {
        int result = ContextCompat.checkSelfPermission(AddOwner.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds a country-name to currency-code map from every installed locale. The TreeMap sorts
     * keys in String order, and several locales of one country share one key, so the last one put
     * wins. Names come from getDisplayCountry, so they are in the device's default language.
     */
    public final Map<String, String> getAvailableCurrencies() {
        final Locale[] loc = Locale.getAvailableLocales();
        Map<String, String> availableCurr = new TreeMap<String, String>();
        for (Locale locale : loc) {
            try {
                String country = locale.getDisplayCountry();
                // For a locale with no country, Currency.getInstance throws, so language-only
                // locales drop out through the catch and never reach the map.
                String code = Currency.getInstance(locale).getCurrencyCode();
                availableCurr.put(country, code);
            } catch (Exception exc) {
                // Locale without a supported currency
                exc.printStackTrace();
            }
        }
        return availableCurr;
    }

    /**
     * Handles the picker started by selectPhoto. requestCode is not checked, and code 2 is the
     * only one used with startActivityForResult here. Any result other than RESULT_OK, such as
     * backing out of the picker, only shows a toast and keeps the previous logo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Stored in a static field, so the picked image survives into later AddOwner instances
            // until back, home or a save clears it.
            profileUri = data.getData();
            Bitmap bitmap;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // decodeStream returns null for data it cannot decode, and the logo is then left
                // as it was.
                InputStream inputStream = getContentResolver().openInputStream(profileUri);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                if (bitmap != null) {
                    // JPEG at quality 100; Base64.DEFAULT breaks the output into lines, and that
                    // text is what submit stores as org_logo.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] imagebyte = byteArrayOutputStream.toByteArray();
                    logoString = Base64.encodeToString(imagebyte, Base64.DEFAULT);
                }

            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

            // Glide reads the URI on its own, apart from the decode above, and shows a circular
            // crop in the form. If loading fails, the default account icon is shown.
            Glide.with(this)
                    .load(profileUri)
                    .circleCrop()

                    .error(R.drawable.ic_baseline_account_circle_24)

                    .into(userProfileImg);
        } else {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the shared static image state before finishing so the next AddOwner starts without
     * this logo; finish closes the screen in place of super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        profileUri = null;
        logoString = null;
        finish();
    }

    /**
     * Dispatches, by view id, the three click sources registered at the end of onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                // Below API 23 storage permission is granted at install, so the picker opens
                // directly. From API 23 a missing grant goes to requestPermission, and the picker
                // opens later from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermission_storage()) {
                        requestPermission();
                    } else {
                        selectPhoto();
                    }
                } else {
                    selectPhoto();

                }
                break;
            case R.id.view_profile_img:
                showProfileImage();
                break;
            case R.id.submit:
                // Nothing is saved unless validateField passes; on failure it has already shown
                // its message.
                if(validateField())
                {
                    userName.setError("");
                    userOrg.setError("");
                    userPhone.setError("");
                    userEmail.setError("");
                    userWebsite.setError("");
                    userBuilding.setError("");
                    userCity.setError("");
                    userState.setError("");
                    userPinCode.setError("");
                    userGstin.setError("");
                    Owner owner = new Owner();
                    owner.owner_name = userName.getText().toString();
                    // A null or empty logoString both give a null org_logo, so an owner without a
                    // picked image stores no logo.
                    String logoVal;
                    if(null!=logoString && !logoString.isEmpty() && !logoString.equalsIgnoreCase(""))
                    {
                        logoVal = logoString;
                    }
                    else
                    {
                        logoVal = null;

                    }
                    owner.org_logo = logoVal;
                    owner.owner_org_name = userOrg.getText().toString();
                    owner.owner_phone = userPhone.getText().toString();
                    owner.owner_email = userEmail.getText().toString();
                    owner.owner_website = userWebsite.getText().toString();
                    owner.owner_building = userBuilding.getText().toString();
                    owner.owner_city = userCity.getText().toString();
                    owner.owner_state = userState.getText().toString();
                    owner.owner_pin_code = userPinCode.getText().toString();
                    // The spinner values come from the listener fields, not the views, so they
                    // hold whatever was last selected.
                    owner.owner_nationality = nation_selected;
                    owner.owner_gstin = userGstin.getText().toString();
                    owner.currency_type = currency_selected;
                    // Hands the filled Owner to DatabaseGenerator, bound to the database opened in
                    // onCreate, before the static state is cleared.
                    DatabaseGenerator dbService = DatabaseGenerator.with(vidheyakahDb);
                    dbService.addOwner(owner);
                    // Same reset as onBackPressed, so a later owner form starts with no logo.
                    profileUri = null;
                    logoString = null;
                    finish();
                }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls, which look up views in
        // add_profile_layer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_profile_layer);
        toolbar = findViewById(R.id.toolbar);
        relativeLayout = findViewById(R.id.relative_profile_add);
        userProfileImg = findViewById(R.id.view_profile_img);
        editImage = findViewById(R.id.add_image);
        userName = findViewById(R.id.user_name);
        userOrg = findViewById(R.id.user_org);
        userPhone = findViewById(R.id.user_phone);
        userEmail = findViewById(R.id.user_email);
        userWebsite = findViewById(R.id.user_website);
        userBuilding = findViewById(R.id.user_building);
        userCity = findViewById(R.id.user_city);
        userState = findViewById(R.id.user_state);
        nation_type = findViewById(R.id.user_nation);
        userPinCode = findViewById(R.id.user_pin_code);
        userGstin = findViewById(R.id.user_gstin);
        currency_type = findViewById(R.id.user_currency);
        btn_submit = findViewById(R.id.submit);
        vidheyakahDb = VidheyakahDb.getDatabase(this);
        vidheyakaUtil = new VidheyakaUtil(this);
        //setup the toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar; the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//this is to have the back button
        getSupportActionBar().setTitle("Add Owner Detail");

        // The placeholders go first, so index 0 of each spinner is the "Select" text that
        // validateField rejects. Both lists are then filled from the same sorted key set, so a
        // country sits at the same index in both spinners, though the two selections are not
        // linked.
        nations.add("Select Country");
        countries.add("Select Currency");
        Map<String, String> availableCurr = getAvailableCurrencies();
        Set<String> set = availableCurr.keySet();
        Iterator<String> itr = set.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            String currencyVal = availableCurr.get(key);
            nations.add(key);
            countries.add(key + " - " + currencyVal);
        }
        // currency adapter
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countries);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currency_type.setAdapter(arrayAdapter);
        currency_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String currency_val = parent.getItemAtPosition(position).toString();
                // Keeps what follows the last '-', so "India - INR" gives " INR", leading space
                // included. The placeholder "Select Currency" has no '-', so lastIndexOf gives -1,
                // the substring starts at 0, and the whole text is kept for validateField to
                // reject.
                currency_selected = currency_val.substring(currency_val.lastIndexOf("-") + 1);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // nation adapter
        ArrayAdapter arrayAdapterN = new ArrayAdapter(this, android.R.layout.simple_spinner_item, nations);
        arrayAdapterN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nation_type.setAdapter(arrayAdapterN);
        nation_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label itself, so the placeholder "Select Country" is stored too and
                // caught by validateField.
                nation_selected = parent.getItemAtPosition(position).toString();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // click listeners
        editImage.setOnClickListener(this);
        userProfileImg.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    /**
     * The toolbar's up arrow behaves like back, clearing the static image state and finishing;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            profileUri = null;
            logoString = null;
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    // Opens the picker at once, so the user need not tap the image button again.
                    selectPhoto();
                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");
                    showSnackbar("Failed to select Logo as Storage Permission is denied");
                }
                break;
        }
    }

    /**
     * When shouldShowRequestPermissionRationale is true, no system request is made. A custom
     * dialog instead offers to open this app's settings page, where the grant has to be made by
     * hand. Otherwise the system permission dialog is shown with request code 1.
     */
    public final void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(AddOwner.this, WRITE_EXTERNAL_STORAGE)) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.permission_alert, null, false);
            Button button_allow = view.findViewById(R.id.btn_allowed);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            FloatingActionButton floatingActionButton = view.findViewById(R.id.float_close);
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // No dimming, a blur flag and a transparent window background leave only the inflated
            // layout's own shape visible, shown with the custom dialog animation.
            lp.dimAmount = 0.0f;
            alertDialog.getWindow().setAttributes(lp);
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            button_allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's package name tells the settings screen which
                    // app's details to open.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    alertDialog.dismiss();

                }
            });

            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                }
            });

        } else {

            ActivityCompat.requestPermissions(AddOwner.this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    /**
     * ACTION_PICK for any image type, wrapped in a chooser titled "Choose Logo"; the pick comes
     * back through onActivityResult with request code 2.
     */
    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose Logo"), 2);

    }

    /**
     * Shows the picked image in a dialog, loading the static profileUri without the circle crop
     * used in the form. The window is styled the same way as in requestPermission.
     */
    public void showProfileImage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_profile_image, null, false);
        AppCompatImageView appCompatImageView = view.findViewById(R.id.profile_img);
        FloatingActionButton close = view.findViewById(R.id.close_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        Glide.with(this)
                .load(profileUri)

                .error(R.drawable.ic_baseline_account_circle_24)
                .into(appCompatImageView);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Anchored to relativeLayout, the form layout bound in onCreate; used for messages that have
     * no EditText to attach to.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG);

        snackbar.show();
    }
    /**
     * Checks fields in a fixed order and stops at the first failure, so one message shows per tap.
     * Name, building, city, state, pin code and both spinners are required. Organization, phone,
     * email, website and GSTIN are checked only when non-empty, through the VidheyakaUtil
     * validators. A failing text field shows the message as its own error; a spinner failure sets
     * no EditText and so shows a Snackbar.
     */
    public boolean validateField() {
        String value=null;
        EditText editText=null;
        if(userName.getText().toString().equals(null) || userName.getText().toString().isEmpty())
        {
            value="Please Enter User Name";
            entryValidated = false;
            editText=userName;
        }
        else if(userName.getText().toString().length()<2)
        {
            value="User Name should be at least Two letters";
            entryValidated = false;
            editText=userName;
        }
        else if(userOrg.getText().toString().length()>0 && userOrg.getText().toString().length()<=2)
        {
            value="Organization Name should be at least Three letters";
            entryValidated = false;
            editText=userOrg;
        }
        else if(userPhone.getText().toString().length()>0 && !vidheyakaUtil.isValidMobile(userPhone.getText().toString()))
        {
            value="Please Enter Valid Phone Number";
            entryValidated = false;
            editText=userPhone;
        }
        else if(userEmail.getText().toString().length()>0 && !vidheyakaUtil.isValidEmail(userEmail.getText().toString()))
        {
            value="Please Enter Valid Email";
            entryValidated = false;
            editText=userEmail;
        }
        else if(userWebsite.getText().toString().length()>0 && !vidheyakaUtil.isValidUrl(userWebsite.getText().toString()))
        {
            value="Please Enter Valid Url";
            entryValidated = false;
            editText=userWebsite;
        }
        else if(userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty())
        {
            value="Please Enter Building Address";
            entryValidated = false;
            editText=userBuilding;
        }
        else if(userBuilding.getText().toString().length()<=2)
        {
            value="Building Address should be at least Three letters";
            entryValidated = false;
            editText=userBuilding;
        }
        else if(userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty())
        {
            value="Please Enter City";
            entryValidated = false;
            editText=userCity;
        }
        else if(userCity.getText().toString().length()<=2)
        {
            value="City Name should be at least Three letters";
            entryValidated = false;
            editText=userCity;
        }
        else if(userState.getText().toString().equals(null) || userState.getText().toString().isEmpty())
        {
            value="Please Enter State";
            entryValidated = false;
            editText=userState;
        }
        else if(userState.getText().toString().length()<=2)
        {
            value="State Name should be at least Three letters";
            entryValidated = false;
            editText=userState;
        }
        else if(userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty())
        {
            value="Please Enter Pin Code";
            entryValidated = false;
            editText=userPinCode;
        }
        else if(userPinCode.getText().toString().length()<2)
        {
            value="Pin Code should be at least Two letters";
            entryValidated = false;
            editText=userPinCode;
        }
        else if(nation_selected.equalsIgnoreCase("Select Country"))
        {
            value="Please Select Nation";
            entryValidated = false;
        }
        else if(userGstin.getText().toString().length()>0 && !vidheyakaUtil.isValidGST(userGstin.getText().toString()))
        {
            value="Please Enter Valid GST Number";
            entryValidated = false;
            editText=userGstin;
        }
        else if(currency_selected.equalsIgnoreCase("Select Currency"))
        {
            value="Please Select Currency";
            entryValidated = false;
        }
        else
        {
            // On success every field error is cleared and the method returns at once, skipping the
            // message step below.
            entryValidated = true;
            userName.setError("");
            userOrg.setError("");
            userPhone.setError("");
            userEmail.setError("");
            userWebsite.setError("");
            userBuilding.setError("");
            userCity.setError("");
            userState.setError("");
            userPinCode.setError("");
            userGstin.setError("");
            return entryValidated;
        }
        // Every failing branch sets value, so this block runs for each failure.
        if(null!=value)
        {
            if(null==editText)
            {
                showSnackbar(value);
            }
            else {
                editText.setError(value);
            }
        }

        return entryValidated;
    }
}
