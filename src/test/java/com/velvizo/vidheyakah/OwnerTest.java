/*
 * Robolectric tests drive the owner form and the owner profile screen by clicking their views and
 * menu items, then read back what the database holder stored. Helpers build a small bitmap and
 * write any bytes to a temp file wrapped in a result intent, so picking a logo can be simulated
 * without a gallery app. Each test starts from the reset done in TestSupport, so no owner exists
 * until a test saves one. One test relies on AddOwner.logoString being static, holding the picked
 * logo from the pick until the save.
 */
package com.velvizo.vidheyakah;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.velvizo.vidheyakah.activity.AddOwner;
import com.velvizo.vidheyakah.activity.OwnerProfile;
import com.velvizo.vidheyakah.entity.Owner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Adding, viewing and editing the owner profile, and picking its logo. */
public class OwnerTest extends TestSupport {

    /**
     * A solid-filled 8x8 ARGB bitmap; compressed to PNG, it gives bytes that still decode as an
     * image under the strict decoding set up in TestSupport.
     */
    private static Bitmap image() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E5A8C);
        return bitmap;
    }

    private static Intent pickedFile(byte[] content) throws Exception {
        // The bytes go to a fresh temp file, and only its file URI travels as the intent's data,
        // as a picker's result would; the content need not be an image.
        File file = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /**
     * Fills every text field by id and picks both spinner entries by their adapter text; choose
     * idles the looper so the selection listeners run before submit.
     */
    private static void fillForm(AddOwner screen) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.user_name, "Asha Rao");
        type(root, R.id.user_org, "Rao Traders");
        type(root, R.id.user_phone, "9876543210");
        type(root, R.id.user_email, "asha@example.com");
        type(root, R.id.user_building, "12 Market Road");
        type(root, R.id.user_city, "Pune");
        type(root, R.id.user_state, "Maharashtra");
        type(root, R.id.user_pin_code, "411001");
        type(root, R.id.user_gstin, "27ABCDE1234F1Z5");
        choose(root, R.id.user_nation, "India");
        choose(root, R.id.user_currency, "India - INR");
    }

    @Test
    public void addOwnerChecksTheNameThenStoresTheForm() {
        AddOwner screen = Robolectric.buildActivity(AddOwner.class).setup().get();
        // Submitting the empty form must stop at the name check: the error lands on the name field
        // and loadOwner still reports 0 owners.
        screen.btn_submit.performClick();
        assertEquals("Please Enter User Name", screen.userName.getError().toString());
        assertEquals(0, (int) db().loadOwner());

        fillForm(screen);
        screen.btn_submit.performClick();

        // After a valid submit the screen finishes itself, and getSpecificOwner reads back the row
        // it stored.
        assertTrue(screen.isFinishing());
        Owner owner = db().getSpecificOwner();
        assertEquals("Asha Rao", owner.owner_name);
        assertEquals("Rao Traders", owner.owner_org_name);
        assertEquals("asha@example.com", owner.owner_email);
        assertEquals("India", owner.owner_nationality);
        // The spinner entry reads "India - INR" but only the currency code is expected in the
        // stored value, with surrounding spaces ignored.
        assertEquals("INR", owner.currency_type.trim());
        assertEquals("27ABCDE1234F1Z5", owner.owner_gstin);
    }

    @Test
    public void profileEditUnlocksFieldsAndKeepsTheLogo() throws Exception {
        // The logo is kept as Base64 text of PNG bytes, and the string is held so the end can
        // compare the stored value exactly.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image().compress(Bitmap.CompressFormat.PNG, 100, png);
        String logo = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        saveOwner(logo);

        OwnerProfile screen = Robolectric.buildActivity(OwnerProfile.class).setup().get();
        assertEquals("Asha Rao", screen.userName.getText().toString());
        // Before edit, fields can't take focus and submit is hidden, so the profile opens
        // read-only.
        assertFalse(screen.userPhone.isFocusable());
        assertEquals(View.GONE, screen.btn_submit.getVisibility());

        shadowOf(screen).clickMenuItem(R.id.edit);
        assertTrue(screen.userPhone.isFocusable());
        assertEquals(View.VISIBLE, screen.btn_submit.getVisibility());
        screen.userPhone.setText("9123456780");
        // A picked file that is no image keeps the saved logo
        screen.onActivityResult(2, Activity.RESULT_OK, pickedFile("not an image".getBytes()));
        screen.btn_submit.performClick();

        assertTrue(screen.isFinishing());
        Owner owner = db().getSpecificOwner();
        assertEquals("9123456780", owner.owner_phone);
        // The stored logo must equal the original string exactly, so the failed decode left
        // org_logo untouched.
        assertEquals(logo, owner.org_logo);
    }

    @Test
    public void pickedLogoIsStoredAsBase64() throws Exception {
        // Granting storage permission up front lets the logo click go straight to the picker
        // instead of the rationale path tested last.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AddOwner screen = Robolectric.buildActivity(AddOwner.class).setup().get();
        screen.editImage.performClick();
        // The click starts a chooser; the real pick intent sits inside it as EXTRA_INTENT, so
        // action and type are checked on that inner intent.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // receiveResult answers against the chooser intent, so the result reaches the screen with
        // the request code it started with; bytes that are no image must leave logoString null.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, pickedFile("not an image".getBytes()));
        assertNull(AddOwner.logoString);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image().compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, pickedFile(png.toByteArray()));
        // Decoding the Base64 and then those bytes as a bitmap proves a real image was kept, not
        // merely some text.
        byte[] stored = Base64.decode(AddOwner.logoString, Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));

        // After a pick, tapping the profile image opens a dialog holding a profile_img view.
        screen.userProfileImg.performClick();
        assertNotNull(latestDialog().findViewById(R.id.profile_img));

        // Saving stores the logo and leaves none for the next owner form
        String logo = AddOwner.logoString;
        fillForm(screen);
        screen.btn_submit.performClick();
        assertEquals(logo, db().getSpecificOwner().org_logo);
        assertNull(AddOwner.logoString);
    }

    @Test
    public void deniedStorageShowsRationaleThatOpensSettings() {
        AddOwner screen = Robolectric.buildActivity(AddOwner.class).setup().get();
        // The rationale flag is set without granting the permission, so the logo click shows the
        // rationale dialog; its btn_allowed must open this app's details page in system settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        screen.editImage.performClick();
        Dialog alert = latestDialog();
        alert.findViewById(R.id.btn_allowed).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.velvizo.vidheyakah", settings.getData().toString());
    }
}
