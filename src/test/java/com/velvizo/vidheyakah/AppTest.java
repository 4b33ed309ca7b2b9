package com.velvizo.vidheyakah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvizo.vidheyakah.activity.AddOwner;
import com.velvizo.vidheyakah.activity.InvoiceHistory;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.util.DatabaseGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app starts at InvoiceHistory and asks for an owner when none is saved. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void resetDatabase() {
        VidheyakahDb.INSTANCE = null;
        DatabaseGenerator.dataBase = null;
        DatabaseGenerator.instance = null;
    }

    @Test
    public void startOpensOwnerFormOverEmptyList() {
        InvoiceHistory activity = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        assertEquals("Invoice History", activity.toolbar.getTitle().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOwner.class.getName(), next.getComponent().getClassName());
    }
}
