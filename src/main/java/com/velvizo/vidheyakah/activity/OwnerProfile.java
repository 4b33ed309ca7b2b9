/*
 * Shows the one stored owner record as a profile form and writes edited values back through
 * DatabaseGenerator. onCreate reads the owner, fills the text fields, builds country and currency
 * spinner lists from the available locales and draws the stored Base64 logo. The toolbar edit item
 * or the edit icon over the logo unlocks the fields; the icon also starts a storage-permission
 * check and then an image chooser, whose result is re-encoded into the static logoString. Submit
 * runs validateField, which stops at the first failing field, and only on success calls
 * updatedOwner with every field, both spinner choices and logoString, then finishes. The static
 * profileUri and logoString outlive the activity, so back and up clear them.
 */
package com.velvizo.vidheyakah.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity is itself the click listener for three views. edit_image, user_profile_img and
 * submit all reach onClick and are told apart by view id, so a new clickable view needs both a
 * setOnClickListener(this) call in onCreate and a matching case in onClick.
 */
public class OwnerProfile extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    /**
     * Anchor view for showSnackbar; every snackbar on this screen attaches to this layout.
     */
    public RelativeLayout relativeLayout;
    /**
     * userProfileImg shows the logo and opens the enlarged view when tapped; editImage unlocks the
     * form and starts a logo pick.
     */
    public AppCompatImageView userProfileImg,editImage;
    /**
     * Ten form fields. onCreate fills them from the stored owner, editProfile makes them editable,
     * validateField reads and marks them, and the submit case copies their text into updatedOwner.
     */
    public EditText userName,userOrg,userPhone,userEmail,userWebsite,userBuilding,userCity,userState,
    userPinCode,userGstin;

    /**
     * Currency and country pickers. The labels the user chooses end up in currency_selected and
     * nation_selected through the listeners that onCreate sets.
     */
    public Spinner currency_type,nation_type;
    /**
     * Labels for the currency spinner. Index 0 is the placeholder "Select Currency", and each
     * later entry is "<country> - <code>", built from getAvailableCurrencies, e.g. "Japan - JPY".
     * It is a raw List so both the raw ArrayAdapter and the cast in the restore loop accept it.
     */
    public List countries = new ArrayList();
    /**
     * Entries for the country spinner: the placeholder "Select Country" at index 0, then plain
     * country names. Both lists are filled in the same loop, so index n here names the same
     * country as index n in countries.
     */
    public List nations = new ArrayList();
    /**
     * Set only by the spinner listeners and read by validateField and the submit call.
     * currency_selected holds the text after the last dash of the chosen label, and
     * nation_selected holds the chosen entry exactly as shown.
     */
    public String currency_selected,nation_selected;

    public AppCompatButton btn_submit;
    public VidheyakaUtil vidheyakaUtil;
    public VidheyakahDb vidheyakahDb;
    /**
     * Outcome of the latest validateField call. Every branch of that method assigns it before the
     * return, so no value from an earlier call leaks into a new result.
     */
    public boolean entryValidated;
    /**
     * Static, so it is shared by every instance and kept after the activity finishes.
     * onActivityResult sets it to the picked image, and the up and back handlers set it to null so
     * a later visit does not start with a stale pick.
     */
    public static Uri profileUri;
    /**
     * logoString is the Base64 logo that submit saves; logo_path is the stored logo as read in
     * onCreate and is what showProfileImage shows. Both are static, so onCreate assigns both from
     * the database each time the screen opens.
     */
    public static String logoString,logo_path;
    /**
     * Log tag for the logo debug lines in onCreate and showProfileImage.
     */
    public static String TAG = "VidheyakadTest";

    /**
     * Builds the whole screen in one pass. It binds views, installs the toolbar, reads the owner
     * once, fills the fields, fills and preselects both spinners, registers the listeners and
     * finally draws the saved logo. The owner read returns its result directly, so it runs on the
     * thread that calls onCreate.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class runs first, and setContentView has to come before every findViewById
        // below, because before it there is no view tree to search.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_profile);
        toolbar = findViewById(R.id.toolbar);
        relativeLayout = findViewById(R.id.relative_profile);
        userProfileImg = findViewById(R.id.user_profile_img);
        editImage = findViewById(R.id.edit_image);

        userName = findViewById(R.id.user_name);
        userOrg = findViewById(R.id.user_org);
        userPhone = findViewById(R.id.user_phone);
        userEmail = findViewById(R.id.user_email);
        userWebsite = findViewById(R.id.user_website);
        userBuilding = findViewById(R.id.user_building);
        userCity = findViewById(R.id.user_city);
        userState = findViewById(R.id.user_state);
        nation_type=findViewById(R.id.user_nation);

        userPinCode = findViewById(R.id.user_pin_code);
        userGstin = findViewById(R.id.user_gstin);
        currency_type = findViewById(R.id.user_currency);

        btn_submit = findViewById(R.id.submit);
        // The database handle is kept in a field because the submit case in onClick reads and
        // updates the owner through it again.
        vidheyakahDb = VidheyakahDb.getDatabase(this);
        // Helper that holds the phone, email, URL and GST format checks which validateField calls.
        vidheyakaUtil = new VidheyakaUtil(this);

        // The toolbar has to be installed as the action bar before getSupportActionBar can return
        // it. The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Your Profile");

        // Reads the one owner row this screen edits. The same call is made again at submit, there
        // only to get the row's userID.
        Owner owner = DatabaseGenerator
                .with(vidheyakahDb)
                .getSpecificOwner();

        // Each stored column goes into its EditText as it is. Nationality, currency and the logo
        // are not text fields and are restored through the spinners and Glide further down.
        userName.setText(owner.owner_name);
        userOrg.setText(owner.owner_org_name);
        userPhone.setText(owner.owner_phone);
        userEmail.setText(owner.owner_email);
        userWebsite.setText(owner.owner_website);
        userBuilding.setText(owner.owner_building);
        userCity.setText(owner.owner_city);
        userState.setText(owner.owner_state);
        userPinCode.setText(owner.owner_pin_code);
        userGstin.setText(owner.owner_gstin);


        // Map from country display name to currency code, sorted by name. Both spinner lists are
        // built from this one map, which is what keeps their order matched.
        Map<String, String> currencies = getAvailableCurrencies();

        // The placeholders go in first so they sit at index 0. validateField refuses to save while
        // either spinner still shows its placeholder text.
        nations.add("Select Country");
        countries.add("Select Currency");

        // For each key, nations gets the name and countries gets "name - code". Example: the key
        // "Japan" with the value "JPY" adds "Japan" to nations and "Japan - JPY" to countries.
        for (String key:currencies.keySet()) {
            String currency_value = currencies.get(key);
            nations.add(key);
            countries.add(key+" - "+currency_value);
        }
        // Raw ArrayAdapter over the currency labels, using the platform's stock row layouts for
        // the closed spinner and for its drop-down list.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        // The adapter is set before the preselect loop, because setSelection picks among the items
        // the adapter already holds.
        currency_type.setAdapter(adapter);

        // Preselects the stored currency by substring match, since the stored value is only the
        // part of a label after its last dash. Each match overwrites the previous selection, so
        // when several countries share a code, such as every label ending in " EUR", the last such
        // label in sorted order is shown. A null stored currency skips the loop and leaves the
        // placeholder at index 0.
        if (owner.currency_type != null) {
            for (String s : (List<String>)countries) {
                if (s.contains(owner.currency_type)) {
                    // s comes from the same list the adapter holds, and the labels are distinct
                    // because the map keys are, so getPosition always finds it.
                    int spinnerPosition = adapter.getPosition(s);
                    currency_type.setSelection(spinnerPosition);
                }
            }


        }

        // Keeps currency_selected in step with whatever the currency spinner shows.
        currency_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Worked example: in "India - INR" the last dash is at index 6, so the substring
                // starts at 7 and keeps " INR" with its leading space. For "Select Currency"
                // lastIndexOf gives -1, the substring starts at 0 and the whole placeholder is
                // kept, which is how validateField still recognises it. A country name that
                // contains a dash still splits at the separator, because the separator is always
                // the last dash.
                String selected = adapterView.getItemAtPosition(i).toString();
                // keeps the part after the last dash, i.e. the currency code
                currency_selected = selected.substring(selected.lastIndexOf("-") + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Country spinner adapter over nations, built with the same stock layouts as the currency
        // one.
        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, nations);
        adapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        nation_type.setAdapter(adapter1);

        // The stored nationality has to equal a list entry exactly for getPosition to find it;
        // ArrayAdapter.getPosition returns -1 when no entry matches. A null nationality leaves the
        // placeholder selected.
        String nation = owner.owner_nationality;
        if(nation!=null){
            int spinnerPosition = adapter1.getPosition(nation);
            nation_type.setSelection(spinnerPosition);
        }

        // Keeps nation_selected equal to the shown entry text. The placeholder is stored too, as
        // "Select Country", and validateField compares against that text.
        nation_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nation_selected = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // All three views route to this activity's onClick, which tells them apart by id.
        editImage.setOnClickListener(this);
        userProfileImg.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // logo_path keeps the stored Base64 logo for the whole visit and is never replaced by a
        // newly picked image, so showProfileImage keeps showing the stored one.
        logo_path = owner.org_logo;
        // Submit saves logoString, so it starts from the saved logo until a new one is picked.
        logoString = owner.org_logo;
        Log.d(TAG,"Logo_Path_1 : "+logo_path);

        // Only a non-null, non-empty stored logo is decoded: Base64 text to bytes, bytes to a
        // Bitmap, and Glide then draws it circle-cropped into the header image, with the account
        // icon as its error image. Without a stored logo the header keeps whatever image the
        // layout gives it.
        if(logo_path!=null && !logo_path.isEmpty()){
            byte[] decodedString = Base64.decode(logo_path,Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);

            Glide.with(this)
                    .load(bitmap)
                    .circleCrop()
                    .error(R.drawable.ic_baseline_account_circle_24)
                    .into(userProfileImg);
        }
    }

    /**
     * Builds a sorted map from each locale's country name, in the device's display language, to
     * that country's ISO 4217 currency code. Locales for which Currency.getInstance throws, or
     * returns null so that getCurrencyCode fails, are skipped by the catch. Several locales can
     * share one country, e.g. two languages spoken in the same country; put then overwrites the
     * same key, so each country name appears once in the result.
     */
    public final Map<String, String> getAvailableCurrencies() {

        final Locale[] locales = Locale.getAvailableLocales();
        // TreeMap orders its keys by String order, which is why both spinner lists come out
        // alphabetical. That order is case sensitive, so any name beginning with a lowercase
        // letter would sort after all capitalised ones.
        final Map<String, String> displayCurrency = new TreeMap<>();

        for(Locale l : locales) {
            try {
                // Both values are read from the same locale, so each pair always names one country
                // together with that country's currency.
                displayCurrency.put(l.getDisplayCountry(), Currency.getInstance(l).getCurrencyCode());
            }catch (Exception e){
                // A failing locale is only logged and the loop moves on to the next one, so the
                // map holds every locale that did resolve.
                e.printStackTrace();
            }
        }

        return displayCurrency;
    }

    /**
     * Unlocks the form for editing. It shows the submit button and lets every text field take
     * focus both from the keyboard and from touch. Nothing on this screen locks the fields again;
     * they stay editable until the activity finishes. Both the toolbar edit item and the edit icon
     * over the logo call this.
     */
    public void editProfile(){
        // Submit is the only way to save, and it is made visible here, once an edit has started.
        btn_submit.setVisibility(View.VISIBLE);
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        userOrg.setFocusable(true);
        userOrg.setFocusableInTouchMode(true);
        userPhone.setFocusable(true);
        userPhone.setFocusableInTouchMode(true);
        userEmail.setFocusable(true);
        userEmail.setFocusableInTouchMode(true);
        userWebsite.setFocusable(true);
        userWebsite.setFocusableInTouchMode(true);
        userBuilding.setFocusable(true);
        userBuilding.setFocusableInTouchMode(true);
        userCity.setFocusable(true);
        userCity.setFocusableInTouchMode(true);
        userState.setFocusable(true);
        userState.setFocusableInTouchMode(true);
        userPinCode.setFocusable(true);
        userPinCode.setFocusableInTouchMode(true);
        userGstin.setFocusable(true);
        userGstin.setFocusableInTouchMode(true);
    }


    /**
     * Inflates the edit action into the toolbar; returning true is what lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit,menu);
        return true;
    }

    /**
     * Handles the toolbar's up arrow and the edit action; any other item goes straight to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The up arrow leaves without saving. It clears the static profileUri and logoString
        // first, so a picked but unsaved logo is not carried into the next visit, the same as
        // onBackPressed.
        if(id == android.R.id.home){
            profileUri = null;
            logoString = null;
            finish();
            return true;
        }

        // Edit only unlocks the fields and then falls through to the superclass handler, which
        // also receives the item.
        if(id == R.id.edit){
            editProfile();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the answer to the storage request that requestPermission makes with request code 1;
     * other request codes are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 1) {
            // An empty result array means the request was cancelled, and it is treated like a
            // denial. On a grant the chooser opens at once, so the user does not have to tap the
            // edit icon again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted, Now you can use local drive .");
                selectPhoto();
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
                // A denial is only reported in a snackbar; the current logo and logoString stay as
                // they were.
                showSnackbar("Failed to select Logo as Storage Permission is denied");
            }
        }
    }

    // function to check permission
    public final boolean checkPermission_storage() {
        // Tells whether WRITE_EXTERNAL_STORAGE is already granted. onClick asks this before
        // opening the chooser on API 23 and later.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for storage access in one of two ways, chosen by whether the system says a rationale is
     * due: either a custom explanation dialog that can jump to this app's settings, or the system
     * permission prompt.
     */
    public final void requestPermission() {

        // The system reports a rationale as due after the user has denied the request before. In
        // that case a custom dialog is shown; otherwise the else branch shows the system prompt
        // with request code 1, which onRequestPermissionsResult answers.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because a dialog's content has no parent yet; setView
            // hands it to the dialog.
            View dialogView = layoutInflater.inflate(R.layout.permission_alert, null, false);
            Button btn_allow = dialogView.findViewById(R.id.btn_allowed);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            FloatingActionButton btn_close = dialogView.findViewById(R.id.float_close);

            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            // The window styling has to come after create, because the builder has no window of
            // its own: no dimming, a blur flag, a custom animation style, and a transparent
            // background so only the inflated layout draws.
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                    .getAttributes();
            layoutParams.dimAmount = 0f;
            alertDialog.getWindow().setAttributes(layoutParams);
            alertDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            alertDialog.getWindow().getAttributes().windowAnimations =
                    R.style.DialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            // Allow opens the system app-details screen for this package, where the permission can
            // be granted by hand. Nothing is reported back from there, so after returning the user
            // taps the edit icon again to pick the logo.
            btn_allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package: URI carrying this app's package name tells the settings screen
                    // which app's details to open.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    // Custom slide animation for the switch to the settings screen; the dialog is
                    // dismissed after the launch.
                    overridePendingTransition(R.anim.slide_in_up,
                            R.anim.slide_out_up);
                    alertDialog.dismiss();
                }
            });

            // Close only dismisses the dialog; no permission is requested.
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        } else {
            // request the permission.
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);

        }
    }

    /**
     * Opens a chooser over apps that can pick an image; the pick comes back in onActivityResult.
     * Request code 2 is the only one this activity starts for a result.
     */
    public void selectPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // createChooser titles the picker "Choose Logo" and lists the apps that answer ACTION_PICK
        // for image types.
        this.startActivityForResult(Intent.createChooser(intent,"Choose Logo"), 2);
    }

    /**
     * Handles the chooser's result. A successful pick sets profileUri, re-encodes the image into
     * logoString and draws the picked image in the header; any other result shows a toast and
     * changes nothing. requestCode is not compared, so every result that arrives here is treated
     * as an image pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The superclass is called first so it can pass results on to any fragments before this
        // handler uses them.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            InputStream inputStream = null;
            // profileUri is set before the stream is opened, so even when reading or decoding
            // fails, the header below still tries to load this URI through Glide.
            profileUri = data.getData();
            try {
                // A missing or unreadable URI throws FileNotFoundException, which is an
                // IOException; the catch below logs it and logoString keeps its earlier value.
                inputStream = getContentResolver()
                        .openInputStream(profileUri);

                // The image is re-encoded as JPEG at quality 100 and then Base64.DEFAULT is
                // applied, which wraps lines every 76 characters. The result is what the submit
                // button saves as the logo.
                // A file that does not decode gives a null image, and the logo is then kept.
                Bitmap image = BitmapFactory.decodeStream(inputStream);
                // The stream is closed right after decoding, since only the Bitmap is needed from
                // here on.
                inputStream.close();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (image != null) {
                    // Whatever format was picked, a decoded image is re-saved as JPEG, so after
                    // any successful pick the saved logo holds JPEG bytes; a picked PNG, for
                    // example, loses its transparency here.
                    image.compress(Bitmap.CompressFormat.JPEG,100,stream);
                    logoString = Base64.encodeToString(stream.toByteArray(),Base64.DEFAULT);
                }

            } catch (IOException e) {
                // Only logged; control still reaches the Glide call, which loads the same URI and
                // falls back to the account icon if it cannot.
                e.printStackTrace();
            }
            // The header shows the picked URI directly, circle-cropped, rather than the re-encoded
            // bytes; if the URI cannot be loaded, Glide shows the account icon.
            Glide.with(this)
                    .load(profileUri)
                    .circleCrop()
                    .error(R.drawable.ic_baseline_account_circle_24)
                    .into(userProfileImg);
        }else {
            // Any result other than RESULT_OK, such as leaving the chooser with back, ends here
            // with a long toast.
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back behaves like the up arrow: it drops the static pick state and finishes without saving.
     */
    @Override
    public void onBackPressed() {
        profileUri = null;
        logoString = null;
        finish();
    }

    /**
     * Long snackbar anchored to relativeLayout. It reports permission denial and the two spinner
     * checks, which have no EditText that could carry an error.
     */
    public void showSnackbar(String message) {
        Snackbar mySnackbar = Snackbar.make(relativeLayout,
                message, Snackbar.LENGTH_LONG);
        mySnackbar.show();
    }

    /**
     * Single dispatcher for the three views registered in onCreate; any other id falls through the
     * switch unhandled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping the edit icon over the logo both unlocks the form and starts a logo pick.
            case R.id.edit_image:

                // editProfile runs before the permission check, so the fields unlock even if the
                // pick is later refused.
                editProfile();

                // Runtime permissions exist from API 23 (M); older releases grant manifest
                // permissions at install, so there the chooser opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission_storage()) {
                        selectPhoto();
                    } else {
                        // Without the grant, requestPermission shows either the rationale dialog
                        // or the system prompt, and a grant then opens the chooser from
                        // onRequestPermissionsResult.
                        requestPermission();
                    }
                }else{
                    selectPhoto();
                }

                break;

            // Tapping the logo itself shows it enlarged in a dialog.
            case R.id.user_profile_img:
                showProfileImage();
                break;

            // Saves only when validateField returns true. On failure the marks it set stay visible
            // and the screen stays open for corrections.
            case R.id.submit:

                if(validateField()){
                    // The owner is read again here only so that its userID can be passed along
                    // with the new values in the update call.
                    Owner owner_data = DatabaseGenerator
                            .with(vidheyakahDb)
                            .getSpecificOwner();
                    // logoString is passed as it is: the saved logo, or the image picked since the
                    // screen opened.
                    DatabaseGenerator
                            .with(vidheyakahDb)
                            .updatedOwner(
                                    userName.getText().toString(),
                                    userOrg.getText().toString(),
                                    logoString,
                                    userPhone.getText().toString(),
                                    userEmail.getText().toString(),
                                    userWebsite.getText().toString(),
                                    userBuilding.getText().toString(),
                                    userCity.getText().toString(),
                                    userState.getText().toString(),
                                    userPinCode.getText().toString(),
                                    nation_selected,
                                    userGstin.getText().toString(),
                                    currency_selected,
                                    owner_data.userID
                            );
                    // Closing after the save returns to the previous screen. The static logoString
                    // keeps the saved value until the next onCreate assigns it from the database.
                    finish();
                }

                break;
        }

    }

    /**
     * Shows the logo enlarged in a dialog. It uses the stored logo_path when there is one and only
     * otherwise the picked profileUri, so after picking a new logo while an old one is stored, the
     * dialog still shows the old one until a save and a new visit.
     */
    public void showProfileImage(){

        LayoutInflater layoutInflater = (LayoutInflater)
                OwnerProfile.this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        // Same dialog pattern as the permission rationale: inflate without a parent, set as the
        // view, create, then style the window.
        View dialogView = layoutInflater.inflate(R.layout.dialog_profile_image, null, false);
        AppCompatImageView profile_img = dialogView.findViewById(R.id.profile_img);
        FloatingActionButton btn_close_profile_dialog = dialogView.findViewById(R.id.close_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // Window styling follows create: no dim, a blur flag, the custom animation style and a
        // transparent background.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        layoutParams.dimAmount = 0f;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        alertDialog.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is shown before the image is loaded; Glide fills the view asynchronously once
        // it has the image.
        alertDialog.show();

        Log.d(TAG,"Logo_Path_2 : "+logo_path);

        // No stored logo: profileUri is loaded instead. It is null unless an image was picked in
        // this visit, and Glide then shows the account icon in its place.
        if(logo_path==null || logo_path.isEmpty()){
            Glide.with(this)
                    .load(profileUri)
                    .error(R.drawable.ic_baseline_account_circle_24)
                    .into(profile_img);
        }else {
            Log.d(TAG,"Logo_Path_3 : "+logo_path);
            // Same decode as in onCreate, Base64 text to bytes to Bitmap, but drawn without the
            // circle crop so the whole image shows.
            byte[] decodedString = Base64.decode(logo_path,Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);

            Glide.with(this)
                    .load(bitmap)
                    .error(R.drawable.ic_baseline_account_circle_24)
                    .into(profile_img);
        }

        // The dialog's own close button is its dismiss control.
        btn_close_profile_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Checks the form top to bottom and stops at the first failure, marking only that field with
     * setError, or showing a snackbar for a spinner. Order: name required, 2+ chars; org optional,
     * else 3+; phone, email, website optional, else checked by VidheyakaUtil; building, city,
     * state required, 3+; pin required, 2+; country chosen; GST optional, else checked; currency
     * chosen. Each optional field splits the path into copies of the remaining checks, so a rule
     * change must be made in every copy.
     */
    public boolean validateField(){
        // A String is never equal to null, so the isEmpty test is what rejects a blank name. Text
        // is not trimmed: a single space fails the length check below, while two spaces pass it.
        if (!userName.getText().toString().equals(null) && !userName.getText().toString().isEmpty()){
            // Example: "A" has length 1 and is rejected; "Al" passes.
            if(userName.getText().toString().length() < 2){
                entryValidated = false;
                userName.setError("User Name should be at least Two letters");
            }else {

                // Org may be left empty; once filled it needs at least three characters, so
                // lengths 1 and 2 fail. Example: "AB" fails, while "ABC" and an empty field both
                // pass.
                if(userOrg.getText().toString().length() > 0 &&
                        userOrg.getText().toString().length() <= 2){
                    entryValidated = false;
                    userOrg.setError("Organization Name should be at least Three letters");
                }else {

                    // The path splits here on whether a phone was entered. The filled branch
                    // validates it and then continues; the empty branch, the matching else much
                    // further down, runs its own copy of the email, website and address checks.
                    if(userPhone.getText().toString().length() >0) {
                        // The phone format rule is in VidheyakaUtil.isValidMobile; only a
                        // non-empty entry is ever passed to it.
                        if(!vidheyakaUtil.isValidMobile(userPhone.getText().toString())){
                            entryValidated = false;
                            userPhone.setError("Please Enter Valid Phone Number");
                        }else {

                            // Phone is present and valid here. Email splits the path the same way:
                            // filled and invalid stops, otherwise both ways go on into their own
                            // copies of the rest.
                            if(userEmail.getText().toString().length() > 0) {
                                if (!vidheyakaUtil.isValidEmail(userEmail.getText().toString())) {
                                    entryValidated = false;
                                    userEmail.setError("Please Enter Valid Email");
                                } else {

                                    // Path so far: phone and email both filled and valid. A
                                    // website, if entered, must pass isValidUrl.
                                    if(userWebsite.getText().toString().length() > 0) {
                                        if (!vidheyakaUtil.isValidUrl(userWebsite.getText().toString())) {
                                            entryValidated = false;
                                            userWebsite.setError("Please Enter Valid Url");
                                        } else {

                                            // Address tail, copy one of eight: phone, email and
                                            // website all filled and valid. Building is required;
                                            // the same chain of checks repeats for each of the
                                            // other seven combinations of these three optional
                                            // fields.
                                            if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                                entryValidated = false;
                                                userBuilding.setError("Please Enter Building Address");
                                            }else{
                                                // Building needs at least three characters because
                                                // the test is <= 2: "12" fails, "12A" passes.
                                                if (userBuilding.getText().toString().length() <= 2) {
                                                    entryValidated = false;
                                                    userBuilding.setError("Building Address should be at least Three letters");
                                                } else {
                                                    if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                        entryValidated = false;
                                                        userCity.setError("Please Enter City");
                                                    } else {
                                                        // City, like building and state, needs three or more
                                                        // characters; "Ab" fails, "Abc" passes.
                                                        if (userCity.getText().toString().length() <= 2) {
                                                            entryValidated = false;
                                                            userCity.setError("City Name should be at least Three letters");
                                                        } else {
                                                            if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                                entryValidated = false;
                                                                userState.setError("Please Enter State");
                                                            } else {
                                                                // State uses the same three-character minimum as
                                                                // building and city.
                                                                if (userState.getText().toString().length() <= 2) {
                                                                    entryValidated = false;
                                                                    userState.setError("State Name should be at least Three letters");
                                                                } else {
                                                                    if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                        entryValidated = false;
                                                                        userPinCode.setError("Please Enter Pin Code");
                                                                    } else {
                                                                        // Pin code needs only two characters and no digit
                                                                        // check is made here, so any two characters such as
                                                                        // "56" pass while "5" fails.
                                                                        if (userPinCode.getText().toString().length() < 2) {
                                                                            entryValidated = false;
                                                                            userPinCode.setError("Pin Code should be at least Two letters");
                                                                        }
                                                                        else{
                                                                            // Compares against the placeholder inserted at index
                                                                            // 0 of nations, ignoring case. A country is required
                                                                            // no matter which optional fields were left empty.
                                                                            if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                                entryValidated = false;
                                                                                showSnackbar("Please Select Nation");
                                                                            }else {

                                                                                // GST is optional; once filled it must pass
                                                                                // isValidGST before the currency check runs.
                                                                                if(userGstin.getText().toString().length() >0){

                                                                                    if(!vidheyakaUtil.isValidGST(userGstin.getText().toString())){
                                                                                        entryValidated = false;
                                                                                        userGstin.setError("Please Enter Valid GST Number");
                                                                                    }else {
                                                                                        // The currency placeholder has no dash, so the
                                                                                        // listener's split leaves it whole and this
                                                                                        // comparison still finds it.
                                                                                        if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                            entryValidated = false;
                                                                                            showSnackbar("Please Select Currency");
                                                                                        }else {
                                                                                            // All checks passed: the result is true and each
                                                                                            // field's error is set to an empty string. This
                                                                                            // block appears sixteen times, once for each
                                                                                            // combination of phone, email, website and GST being
                                                                                            // filled or left empty, and all copies must be kept
                                                                                            // alike.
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
                                                                                        }
                                                                                    }
                                                                                }else {
                                                                                    // Same currency check for the branch where GST was
                                                                                    // left empty.
                                                                                    if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                        entryValidated = false;
                                                                                        showSnackbar("Please Select Currency");
                                                                                    }else {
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
                                                                                    }
                                                                                }



                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }
                                    }else {
                                        // Address tail, copy two: phone and email filled and
                                        // valid, website left empty.
                                        if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                            entryValidated = false;
                                            userBuilding.setError("Please Enter Building Address");
                                        }else{
                                            if (userBuilding.getText().toString().length() <= 2) {
                                                entryValidated = false;
                                                userBuilding.setError("Building Address should be at least Three letters");
                                            } else {
                                                if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                    entryValidated = false;
                                                    userCity.setError("Please Enter City");
                                                } else {
                                                    // City check as in every copy: a two-letter name
                                                    // fails, three letters pass.
                                                    if (userCity.getText().toString().length() <= 2) {
                                                        entryValidated = false;
                                                        userCity.setError("City Name should be at least Three letters");
                                                    } else {
                                                        if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                            entryValidated = false;
                                                            userState.setError("Please Enter State");
                                                        } else {
                                                            if (userState.getText().toString().length() <= 2) {
                                                                entryValidated = false;
                                                                userState.setError("State Name should be at least Three letters");
                                                            } else {
                                                                if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                    entryValidated = false;
                                                                    userPinCode.setError("Please Enter Pin Code");
                                                                } else {
                                                                    // One character, e.g. "5", fails here; two
                                                                    // characters pass.
                                                                    if (userPinCode.getText().toString().length() < 2) {
                                                                        entryValidated = false;
                                                                        userPinCode.setError("Pin Code should be at least Two letters");
                                                                    }

                                                                    else {
                                                                        // Country check for this copy; the placeholder text
                                                                        // is compared ignoring case.
                                                                        if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                            entryValidated = false;
                                                                            showSnackbar("Please Select Nation");
                                                                        }else {

                                                                            // GST split for this copy: a filled GST must pass
                                                                            // isValidGST, an empty one goes straight to the
                                                                            // currency check.
                                                                            if(userGstin.getText().toString().length() >0){
                                                                                if(!vidheyakaUtil.isValidGST(userGstin.getText().toString())){
                                                                                    entryValidated = false;
                                                                                    userGstin.setError("Please Enter Valid GST Number");
                                                                                }else {

                                                                                    if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                        entryValidated = false;
                                                                                        showSnackbar("Please Select Currency");
                                                                                    }else {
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
                                                                                    }
                                                                                }

                                                                            }else {

                                                                                // Currency check for the path with website and GST
                                                                                // both left empty.
                                                                                if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                    entryValidated = false;
                                                                                    showSnackbar("Please Select Currency");
                                                                                }else {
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
                                                                                }

                                                                            }

                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }
                                    }
                                }
                            }else {
                                // Path: phone filled and valid, email left empty. A website, if
                                // given, must pass isValidUrl; the address tail then follows in
                                // two copies, with and without a website.
                                if(userWebsite.getText().toString().length() > 0) {
                                    if (!vidheyakaUtil.isValidUrl(userWebsite.getText().toString())) {
                                        entryValidated = false;
                                        userWebsite.setError("Please Enter Valid Url");
                                    } else {
                                        // Address tail, copy three: phone valid, email empty,
                                        // website filled and valid.
                                        if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                            entryValidated = false;
                                            userBuilding.setError("Please Enter Building Address");
                                        }else{
                                            if (userBuilding.getText().toString().length() <= 2) {
                                                entryValidated = false;
                                                userBuilding.setError("Building Address should be at least Three letters");
                                            } else {
                                                if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                    entryValidated = false;
                                                    userCity.setError("Please Enter City");
                                                } else {
                                                    // City minimum for this copy: length 2 fails because
                                                    // of <= 2.
                                                    if (userCity.getText().toString().length() <= 2) {
                                                        entryValidated = false;
                                                        userCity.setError("City Name should be at least Three letters");
                                                    } else {
                                                        if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                            entryValidated = false;
                                                            userState.setError("Please Enter State");
                                                        } else {
                                                            if (userState.getText().toString().length() <= 2) {
                                                                entryValidated = false;
                                                                userState.setError("State Name should be at least Three letters");
                                                            } else {
                                                                if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                    entryValidated = false;
                                                                    userPinCode.setError("Please Enter Pin Code");
                                                                } else {
                                                                    if (userPinCode.getText().toString().length() < 2) {
                                                                        entryValidated = false;
                                                                        userPinCode.setError("Pin Code should be at least Two letters");
                                                                    }
                                                                    else {
                                                                        // Country check for the path with phone valid, email
                                                                        // empty and website valid.
                                                                        if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                            entryValidated = false;
                                                                            showSnackbar("Please Select Nation");
                                                                        }else {

                                                                            // GST split for this copy; only a filled GST is
                                                                            // passed to isValidGST.
                                                                            if(userGstin.getText().toString().length() >0) {
                                                                                if (!vidheyakaUtil.isValidGST(userGstin.getText().toString())) {
                                                                                    entryValidated = false;
                                                                                    userGstin.setError("Please Enter Valid GST Number");
                                                                                } else {

                                                                                    if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                        entryValidated = false;
                                                                                        showSnackbar("Please Select Currency");
                                                                                    }else {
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
                                                                                    }
                                                                                }
                                                                            }
                                                                            else{
                                                                                if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                    entryValidated = false;
                                                                                    showSnackbar("Please Select Currency");
                                                                                }else {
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
                                                                                }
                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }
                                    }
                                }else {
                                    // Address tail, copy four: phone valid, email and website both
                                    // left empty.
                                    if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                        entryValidated = false;
                                        userBuilding.setError("Please Enter Building Address");
                                    }else{
                                        if (userBuilding.getText().toString().length() <= 2) {
                                            entryValidated = false;
                                            userBuilding.setError("Building Address should be at least Three letters");
                                        } else {
                                            if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                entryValidated = false;
                                                userCity.setError("Please Enter City");
                                            } else {
                                                // Three-character city minimum, the same as in every
                                                // other copy.
                                                if (userCity.getText().toString().length() <= 2) {
                                                    entryValidated = false;
                                                    userCity.setError("City Name should be at least Three letters");
                                                } else {
                                                    if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                        entryValidated = false;
                                                        userState.setError("Please Enter State");
                                                    } else {
                                                        if (userState.getText().toString().length() <= 2) {
                                                            entryValidated = false;
                                                            userState.setError("State Name should be at least Three letters");
                                                        } else {
                                                            if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                entryValidated = false;
                                                                userPinCode.setError("Please Enter Pin Code");
                                                            } else {
                                                                if (userPinCode.getText().toString().length() < 2) {
                                                                    entryValidated = false;
                                                                    userPinCode.setError("Pin Code should be at least Two letters");
                                                                }

                                                                else {
                                                                    // Country check for the path with phone valid and
                                                                    // email and website empty.
                                                                    if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                        entryValidated = false;
                                                                        showSnackbar("Please Select Nation");
                                                                    }else {

                                                                        // GST split for copy four; a filled GST must pass
                                                                        // isValidGST.
                                                                        if(userGstin.getText().toString().length() >0){
                                                                            if(!vidheyakaUtil.isValidGST(userGstin.getText().toString())){
                                                                                entryValidated = false;
                                                                                userGstin.setError("Please Enter Valid GST Number");
                                                                            }else {

                                                                                if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                    entryValidated = false;
                                                                                    showSnackbar("Please Select Currency");
                                                                                }else {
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
                                                                                }
                                                                            }
                                                                        }
                                                                        else{
                                                                            // Currency check when GST is empty on this path.
                                                                            if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                entryValidated = false;
                                                                                showSnackbar("Please Select Currency");
                                                                            }else {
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
                                                                            }
                                                                        }

                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                    }
                                }


                            }
                        }
                    }else {

                        // Phone left empty: this branch repeats the email, website and address
                        // checks without any phone check, so a form with no phone can still pass.
                        if(userEmail.getText().toString().length() > 0) {
                            if (!vidheyakaUtil.isValidEmail(userEmail.getText().toString())) {
                                entryValidated = false;
                                userEmail.setError("Please Enter Valid Email");
                            } else {
                                if(userWebsite.getText().toString().length() > 0) {
                                    if (!vidheyakaUtil.isValidUrl(userWebsite.getText().toString())) {
                                        entryValidated = false;
                                        userWebsite.setError("Please Enter Valid Url");
                                    } else {
                                        // Address tail, copy five: phone empty, email and website
                                        // filled and valid.
                                        if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                            entryValidated = false;
                                            userBuilding.setError("Please Enter Building Address");
                                        }else{
                                            if (userBuilding.getText().toString().length() <= 2) {
                                                entryValidated = false;
                                                userBuilding.setError("Building Address should be at least Three letters");
                                            } else {
                                                if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                    entryValidated = false;
                                                    userCity.setError("Please Enter City");
                                                } else {
                                                    if (userCity.getText().toString().length() <= 2) {
                                                        entryValidated = false;
                                                        userCity.setError("City Name should be at least Three letters");
                                                    } else {
                                                        if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                            entryValidated = false;
                                                            userState.setError("Please Enter State");
                                                        } else {
                                                            if (userState.getText().toString().length() <= 2) {
                                                                entryValidated = false;
                                                                userState.setError("State Name should be at least Three letters");
                                                            } else {
                                                                if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                    entryValidated = false;
                                                                    userPinCode.setError("Please Enter Pin Code");
                                                                } else {
                                                                    // Pin minimum here is two characters, as in every
                                                                    // copy.
                                                                    if (userPinCode.getText().toString().length() < 2) {
                                                                        entryValidated = false;
                                                                        userPinCode.setError("Pin Code should be at least Two letters");
                                                                    }

                                                                    else {
                                                                        // Country check for the path with phone empty and
                                                                        // email and website valid.
                                                                        if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                            entryValidated = false;
                                                                            showSnackbar("Please Select Nation");
                                                                        }else {

                                                                            // GST split for copy five.
                                                                            if(userGstin.getText().toString().length() >0) {
                                                                                if (!vidheyakaUtil.isValidGST(userGstin.getText().toString())) {
                                                                                    entryValidated = false;
                                                                                    userGstin.setError("Please Enter Valid GST Number");
                                                                                } else {
                                                                                    if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                        entryValidated = false;
                                                                                        showSnackbar("Please Select Currency");
                                                                                    }else {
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
                                                                                    }
                                                                                }
                                                                            }
                                                                            else {
                                                                                // Currency check for copy five when GST is empty.
                                                                                if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                    entryValidated = false;
                                                                                    showSnackbar("Please Select Currency");
                                                                                }else {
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
                                                                                }
                                                                            }


                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }
                                    }
                                }else {
                                    // Address tail, copy six: phone and website empty, email
                                    // filled and valid.
                                    if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                        entryValidated = false;
                                        userBuilding.setError("Please Enter Building Address");
                                    }else{
                                        if (userBuilding.getText().toString().length() <= 2) {
                                            entryValidated = false;
                                            userBuilding.setError("Building Address should be at least Three letters");
                                        } else {
                                            if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                entryValidated = false;
                                                userCity.setError("Please Enter City");
                                            } else {
                                                // City minimum for copy six: three characters.
                                                if (userCity.getText().toString().length() <= 2) {
                                                    entryValidated = false;
                                                    userCity.setError("City Name should be at least Three letters");
                                                } else {
                                                    if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                        entryValidated = false;
                                                        userState.setError("Please Enter State");
                                                    } else {
                                                        if (userState.getText().toString().length() <= 2) {
                                                            entryValidated = false;
                                                            userState.setError("State Name should be at least Three letters");
                                                        } else {
                                                            if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                entryValidated = false;
                                                                userPinCode.setError("Please Enter Pin Code");
                                                            } else {
                                                                if (userPinCode.getText().toString().length() < 2) {
                                                                    entryValidated = false;
                                                                    userPinCode.setError("Pin Code should be at least Two letters");
                                                                }

                                                                else {
                                                                    // Country check for the path with only email among
                                                                    // the optional contact fields.
                                                                    if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                        entryValidated = false;
                                                                        showSnackbar("Please Select Nation");
                                                                    }else {

                                                                        // GST split for copy six.
                                                                        if(userGstin.getText().toString().length() >0) {
                                                                            if (!vidheyakaUtil.isValidGST(userGstin.getText().toString())) {
                                                                                entryValidated = false;
                                                                                userGstin.setError("Please Enter Valid GST Number");
                                                                            } else {
                                                                                if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                    entryValidated = false;
                                                                                    showSnackbar("Please Select Currency");
                                                                                }else {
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
                                                                                }
                                                                            }
                                                                        }
                                                                        else {
                                                                            // Currency check for copy six when GST is empty.
                                                                            if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                entryValidated = false;
                                                                                showSnackbar("Please Select Currency");
                                                                            }else {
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
                                                                            }
                                                                        }


                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        }else {

                            // Phone and email both empty: only the website, address, country, GST
                            // and currency checks remain.
                            if(userWebsite.getText().toString().length() > 0) {
                                if (!vidheyakaUtil.isValidUrl(userWebsite.getText().toString())) {
                                    entryValidated = false;
                                    userWebsite.setError("Please Enter Valid Url");
                                } else {
                                    // Address tail, copy seven: phone and email empty, website
                                    // filled and valid.
                                    if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                        entryValidated = false;
                                        userBuilding.setError("Please Enter Building Address");
                                    }else{
                                        if (userBuilding.getText().toString().length() <= 2) {
                                            entryValidated = false;
                                            userBuilding.setError("Building Address should be at least Three letters");
                                        } else {
                                            if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                                entryValidated = false;
                                                userCity.setError("Please Enter City");
                                            } else {
                                                // City minimum for copy seven: three characters.
                                                if (userCity.getText().toString().length() <= 2) {
                                                    entryValidated = false;
                                                    userCity.setError("City Name should be at least Three letters");
                                                } else {
                                                    if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                        entryValidated = false;
                                                        userState.setError("Please Enter State");
                                                    } else {
                                                        if (userState.getText().toString().length() <= 2) {
                                                            entryValidated = false;
                                                            userState.setError("State Name should be at least Three letters");
                                                        } else {
                                                            if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                                entryValidated = false;
                                                                userPinCode.setError("Please Enter Pin Code");
                                                            } else {
                                                                if (userPinCode.getText().toString().length() < 2) {
                                                                    entryValidated = false;
                                                                    userPinCode.setError("Pin Code should be at least Two letters");
                                                                }

                                                                else {
                                                                    // Country check for the path with only a website
                                                                    // among the optional contact fields.
                                                                    if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                        entryValidated = false;
                                                                        showSnackbar("Please Select Nation");
                                                                    }else {

                                                                        // GST split for copy seven.
                                                                        if(userGstin.getText().toString().length() >0) {
                                                                            if (!vidheyakaUtil.isValidGST(userGstin.getText().toString())) {
                                                                                entryValidated = false;
                                                                                userGstin.setError("Please Enter Valid GST Number");
                                                                            } else {
                                                                                if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                    entryValidated = false;
                                                                                    showSnackbar("Please Select Currency");
                                                                                }else {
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
                                                                                }
                                                                            }
                                                                        }
                                                                        else {

                                                                            // Currency check for copy seven when GST is empty.
                                                                            if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                entryValidated = false;
                                                                                showSnackbar("Please Select Currency");
                                                                            }else {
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
                                                                            }
                                                                        }


                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                    }
                                }
                            }else {
                                // Address tail, copy eight: phone, email and website all empty,
                                // the shortest route through the form.
                                if (userBuilding.getText().toString().equals(null) || userBuilding.getText().toString().isEmpty()) {
                                    entryValidated = false;
                                    userBuilding.setError("Please Enter Building Address");
                                }else{
                                    if (userBuilding.getText().toString().length() <= 2) {
                                        entryValidated = false;
                                        userBuilding.setError("Building Address should be at least Three letters");
                                    } else {
                                        if (userCity.getText().toString().equals(null) || userCity.getText().toString().isEmpty()) {
                                            entryValidated = false;
                                            userCity.setError("Please Enter City");
                                        } else {
                                            // City minimum for copy eight: three characters.
                                            if (userCity.getText().toString().length() <= 2) {
                                                entryValidated = false;
                                                userCity.setError("City Name should be at least Three letters");
                                            } else {
                                                if (userState.getText().toString().equals(null) || userState.getText().toString().isEmpty()) {
                                                    entryValidated = false;
                                                    userState.setError("Please Enter State");
                                                } else {
                                                    if (userState.getText().toString().length() <= 2) {
                                                        entryValidated = false;
                                                        userState.setError("State Name should be at least Three letters");
                                                    } else {
                                                        if (userPinCode.getText().toString().equals(null) || userPinCode.getText().toString().isEmpty()) {
                                                            entryValidated = false;
                                                            userPinCode.setError("Please Enter Pin Code");
                                                        } else {
                                                            if (userPinCode.getText().toString().length() < 2) {
                                                                entryValidated = false;
                                                                userPinCode.setError("Pin Code should be at least Two letters");
                                                            }

                                                            else {
                                                                // Country check for the route with no optional
                                                                // contact fields.
                                                                if(nation_selected.equalsIgnoreCase("Select Country")){
                                                                    entryValidated = false;
                                                                    showSnackbar("Please Select Nation");
                                                                }else {

                                                                    // GST split for copy eight.
                                                                    if(userGstin.getText().toString().length() >0) {
                                                                        if (!vidheyakaUtil.isValidGST(userGstin.getText().toString())) {
                                                                            entryValidated = false;
                                                                            userGstin.setError("Please Enter Valid GST Number");
                                                                        } else {

                                                                            if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                                entryValidated = false;
                                                                                showSnackbar("Please Select Currency");
                                                                            }else {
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
                                                                            }
                                                                        }
                                                                    }
                                                                    else{
                                                                        // Currency check for copy eight when GST is empty.
                                                                        if(currency_selected.equalsIgnoreCase("Select Currency")){
                                                                            entryValidated = false;
                                                                            showSnackbar("Please Select Currency");
                                                                        }else {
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
                                                                        }
                                                                    }


                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }
                            }

                        }

                    }
                }
            }
        }else {
            // A blank name stops the whole check at once; nothing further down is examined or
            // marked.
            entryValidated = false;
            userName.setError("Please Enter User Name");
        }

        // Returns the value just assigned on whichever branch ran.
        return entryValidated;
    }
}
