/*
 * Checks what InvoiceHistory does when it is built. Without a saved owner it starts AddOwner. With
 * one it starts nothing and fills the drawer header with the owner's name and organisation, even
 * when the stored logo is not an image.
 */
package com.velvizo.vidheyakah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.velvizo.vidheyakah.activity.AddOwner;
import com.velvizo.vidheyakah.activity.InvoiceHistory;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts at InvoiceHistory and asks for an owner when none is saved. */
public class AppTest extends TestSupport {

    @Test
    public void startOpensOwnerFormOverEmptyList() {
        InvoiceHistory activity = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        // The toolbar title is set during setup.
        assertEquals("Invoice History", activity.toolbar.getTitle().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOwner.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ownerWithoutLogoStartsNothingAndFillsTheDrawerHeader() {
        saveOwner(null);
        InvoiceHistory activity = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        // A null result means no activity was queued, so an existing owner suppresses the AddOwner
        // form.
        assertNull(shadowOf(activity).getNextStartedActivity());
        View header = activity.mNavigationView.getHeaderView(0);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Rao Traders", ((TextView) header.findViewById(R.id.organisation_name)).getText().toString());
    }

    @Test
    public void ownerLogoThatDoesNotDecodeStillStarts() {
        // The logo is Base64 of plain text, so it decodes to bytes but not to an image. The test
        // only needs startup to finish and the header to still be filled.
        saveOwner(Base64.encodeToString("not an image".getBytes(), Base64.DEFAULT));
        InvoiceHistory activity = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        View header = activity.mNavigationView.getHeaderView(0);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
    }
}
