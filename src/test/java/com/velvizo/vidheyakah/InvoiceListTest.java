/*
 * Robolectric tests of InvoiceHistory built over three stored invoices. They cover sorting through
 * the toolbar popup, search, opening a row, long-press selection with deletion, receiver
 * registration, drawer links, a custom alert, and the exit prompt. Helpers simulate touches and
 * reach into framework state: window views found by reflection locate the popup list, and started
 * intents show where navigation went.
 */
package com.velvizo.vidheyakah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.velvizo.vidheyakah.activity.InvoiceHistory;
import com.velvizo.vidheyakah.activity.PrivacyPolicy;
import com.velvizo.vidheyakah.activity.ViewInvoice;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.util.CustomAlertDialog;
import com.velvizo.vidheyakah.util.VidheyakaPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The invoice list, its deletion, the drawer and the exit prompt. */
public class InvoiceListTest extends TestSupport {

    /**
     * The values are chosen so each sort key gives a different order: numbers 2, 3, 1; dates
     * March, January, February; names Alice, Carol, Bob; amounts 300, 200, 100. The save order is
     * INV-2, INV-3, INV-1.
     */
    private static InvoiceHistory listOfThree() {
        saveOwner(null);
        saveInvoice("INV-2", "2026-03-01", "Alice", 300);
        saveInvoice("INV-3", "2026-01-15", "Carol", 200);
        saveInvoice("INV-1", "2026-02-10", "Bob", 100);
        InvoiceHistory activity = Robolectric.buildActivity(InvoiceHistory.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the adapter's current list, so the result reflects both sorting and search filtering.
     */
    private static String numbers(InvoiceHistory activity) {
        List<String> numbers = new ArrayList<>();
        for (Object invoice : activity.invoiceAdapter.invoiceList) numbers.add(((Invoice) invoice).invoice_number);
        return String.join(" ", numbers);
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The sort menu opens a popup in its own window. The last entry of the window manager's
     * private view list is taken as that popup, and position selects its row.
     */
    private static void sortBy(InvoiceHistory activity, int position) {
        activity.toolbar.getMenu().performIdentifierAction(R.id.sort_list, 0);
        idle();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView popup = findList(windows.get(windows.size() - 1));
        popup.performItemClick(null, position, position);
        idle();
    }

    /**
     * Touches 5 pixels inside the row's top-left corner, so the event lands on that row of the
     * RecyclerView.
     */
    private static void touch(View view, int action, View row) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
    }

    private static void longPress(InvoiceHistory activity, int row) {
        View view = activity.recyclerView.getChildAt(row);
        touch(activity.recyclerView, MotionEvent.ACTION_DOWN, view);
        // Holding the touch for one second outlasts the system long-press timeout before the
        // finger lifts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(activity.recyclerView, MotionEvent.ACTION_UP, view);
    }

    /**
     * Deletes through the action mode menu and then confirms with the dialog's positive button.
     */
    private static void confirmDelete(InvoiceHistory activity) {
        activity.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns the next started intent, or null when the choice started nothing.
     */
    private static Intent drawerChoice(InvoiceHistory activity, int id) {
        activity.mDrawerLayout.openDrawer(GravityCompat.START, false);
        activity.mNavigationView.getMenu().performIdentifierAction(id, 0);
        activity.mDrawerLayout.closeDrawer(GravityCompat.START, false);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listSortsSearchesAndOpensAnInvoice() {
        InvoiceHistory activity = listOfThree();
        String[] sorts = {"Date", "Invoice", "Name", "Amount", "LastAdded"};
        // Date ascending gives January, February, March (INV-3 INV-1 INV-2). Amount ascending
        // gives 100, 200, 300 (INV-1 INV-3 INV-2). LastAdded gives the save order, INV-2 INV-3
        // INV-1.
        String[] orders = {"INV-3 INV-1 INV-2", "INV-1 INV-2 INV-3", "INV-2 INV-1 INV-3", "INV-1 INV-3 INV-2", "INV-2 INV-3 INV-1"};
        for (int i = 0; i < sorts.length; i++) {
            sortBy(activity, i);
            assertEquals(orders[i], numbers(activity));
            // Each choice is written to the sorting preference.
            assertEquals(sorts[i], new VidheyakaPreference(activity).getSorting());
        }
        // The LastAdded order leaves INV-2 first, whose 300 shows as "INR 300.00".
        assertEquals("INR 300.00", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.invoice_amount)).getText().toString());

        // The lowercase query still finds the customer "Bob", so search ignores case.
        activity.search_view.setQuery("bob", false);
        assertEquals("INV-1", numbers(activity));
        activity.search_view.setQuery("", false);
        idle();

        // An invoice saved later arrives through the refresh broadcast and is found by a search
        saveInvoice("INV-4", "2026-04-01", "Dan", 50);
        activity.sendBroadcast(new Intent("Invoice"));
        idle();
        activity.search_view.setQuery("dan", false);
        assertEquals("INV-4", numbers(activity));
        activity.search_view.setQuery("", false);
        assertEquals(4, activity.invoiceAdapter.getItemCount());
        idle();
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewInvoice.class.getName(), view.getComponent().getClassName());
        // The "invoicenum" extra carries the invoice's numeric id, not its number text.
        assertEquals(((Invoice) activity.invoiceAdapter.invoiceList.get(1)).invoiceID, view.getIntExtra("invoicenum", 0));
    }

    @Test
    public void longPressSelectsRowsThatDeleteRemoves() {
        InvoiceHistory activity = listOfThree();
        longPress(activity, 0);
        assertTrue(activity.isMultiSelect);
        View second = activity.recyclerView.getChildAt(1);
        touch(activity.recyclerView, MotionEvent.ACTION_DOWN, second);
        // Once in multi-select, a plain tap adds a row to the selection.
        touch(activity.recyclerView, MotionEvent.ACTION_UP, second);
        assertEquals(2, activity.multiselect_list.size());

        confirmDelete(activity);
        assertEquals(1, db().getAllInvoices().size());
        // The two selected rows were INV-2 and INV-3, so only INV-1 remains.
        assertEquals("INV-1", numbers(activity));
    }

    @Test
    public void longPressAfterASearchPicksTheShownInvoice() {
        InvoiceHistory activity = listOfThree();
        longPress(activity, 0);
        // Ending the action mode clears the first selection before searching.
        activity.mActionMode.finish();
        activity.search_view.setQuery("carol", false);
        idle();
        longPress(activity, 0);
        // Row 0 of the filtered list must map to the shown invoice, INV-3, not to the first
        // invoice of the full list.
        assertEquals("INV-3", ((Invoice) activity.multiselect_list.get(0)).invoice_number);

        confirmDelete(activity);
        activity.search_view.setQuery("", false);
        // With the filter cleared, the two undeleted invoices remain in their previous order.
        assertEquals("INV-2 INV-1", numbers(activity));
    }

    @Test
    public void alertWithoutNegativeButtonShowsOneDialog() {
        InvoiceHistory activity = listOfThree();
        int shown = ShadowDialog.getShownDialogs().size();
        // An empty negative label must still produce exactly one dialog, with the negative button
        // hidden.
        new CustomAlertDialog(activity).showAlertDialog("", "Sure?", "Yes", "", 2, false);
        idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void refreshReceiverIsRegisteredOnceAndReleased() {
        saveOwner(null);
        ActivityController<InvoiceHistory> controller = Robolectric.buildActivity(InvoiceHistory.class).setup();
        // Two pause and resume cycles must not add a second registration.
        controller.pause().resume().pause().resume();
        assertEquals(1, receiversOf(controller.get()));
        controller.pause().stop().destroy();
        // Destroying the activity must remove its receiver.
        assertEquals(0, receiversOf(controller.get()));
    }

    private static int receiversOf(InvoiceHistory activity) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == activity.refreshBroadcast) count++;
        }
        return count;
    }

    @Test
    public void drawerShowsVersionAndHandsLinksOn() {
        InvoiceHistory activity = listOfThree();
        View version = activity.mNavigationView.getMenu().findItem(R.id.nav_version).getActionView();
        // The version row is an action view inside the drawer menu.
        assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.text_version)).getText().toString());

        Intent privacy = drawerChoice(activity, R.id.menu_privacy);
        assertEquals(PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, privacy).setup().get();
        assertEquals(policy.getString(R.string.privacy_text), ((TextView) policy.findViewById(R.id.text_privacy)).getText().toString());

        Intent share = drawerChoice(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        Intent rate = drawerChoice(activity, R.id.nav_rate_us);
        // Rate opens the store's market URI for the app's package id.
        assertEquals("market://details?id=com.velvizo.vidheyakah", rate.getData().toString());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, sharing starts nothing and the snackbar shows the app_internet
        // text.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(null, drawerChoice(activity, R.id.nav_share));
        assertEquals(activity.getString(R.string.app_internet), snackbarText(activity));
    }

    @Test
    public void backAsksBeforeExit() {
        InvoiceHistory activity = listOfThree();
        // Back opens a confirmation dialog. No closes it and keeps the activity, and Yes finishes
        // the activity.
        activity.onBackPressed();
        android.app.Dialog exit = latestDialog();
        exit.findViewById(R.id.btnNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        latestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
