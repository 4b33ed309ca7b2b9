/*
 * Shows the saved invoices as a list screen with a navigation drawer, search, sorting,
 * pull-to-refresh and multi-select deletion. onCreate loads invoices through DatabaseGenerator
 * into an InvoiceAdapter, applies the sort type stored in VidheyakaPreference and attaches the
 * listeners; a broadcast with action "Invoice" reloads the list later. A long press starts an
 * ActionMode whose picks live in multiselect_list, refreshAdapter hands that list and invoiceList
 * to the adapter, and a confirmed delete removes rows from the database and from both lists before
 * the mode ends. Drawer choices are stored in mChosenMenuItemId and carried out only after the
 * drawer has closed. The drawer header is rebuilt from the saved owner on each onStart.
 */
package com.velvizo.vidheyakah.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.adapter.InvoiceAdapter;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.util.CustomAlertDialog;
import com.velvizo.vidheyakah.util.DatabaseGenerator;
import com.velvizo.vidheyakah.util.RecyclerItemClickListener;
import com.velvizo.vidheyakah.util.SimpleDividerItemDecoration;
import com.velvizo.vidheyakah.util.VidheyakaPreference;
import com.velvizo.vidheyakah.util.VidheyakaUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's click listener, the drawer's item listener and the alert dialog's
 * listener, so row taps, drawer choices and the delete confirmation all come back to this
 * activity.
 */
public class InvoiceHistory extends BaseActivity implements InvoiceAdapter.ClickListener, NavigationView.OnNavigationItemSelectedListener, CustomAlertDialog.AlertDialogListener {
    public static String TAG="VidheyakadTest";
    /**
     * Sort key read from preferences and compared case-insensitively against Date, Invoice, Name,
     * Amount and LastAdded; static, so all instances of this activity share it.
     */
    public static String sort_type;   //SortType
    public RecyclerView recyclerView;
    /**
     * Raw List of Invoice objects. Reassigning this field does not change the list the adapter
     * already holds; dataChanged or refreshAdapter is what passes a new reference on.
     */
    public List invoiceList; //List of Invoice
    public VidheyakaPreference appPreferences;  //Update Preferences
    public DrawerLayout mDrawerLayout;
    public NavigationView mNavigationView;
    /**
     * Drawer item picked in onNavigationItemSelected and kept until the drawer finishes closing; 0
     * means no action is pending.
     */
    public int mChosenMenuItemId;
    //Broadcast receiver to notify User
    public BroadcastReceiver refreshBroadcast;

    public InvoiceAdapter invoiceAdapter; //List Adapter
    public CustomAlertDialog alertDialogHelper;
    public VidheyakaUtil vidheyakaUtil;
    /**
     * Gets the action "Invoice" in onCreate before the receiver is registered, so only broadcasts
     * with that action reach it.
     */
    public IntentFilter intentFilter=new IntentFilter();
    public Toolbar toolbar;
    public android.view.Menu context_menu;
    public PackageInfo packageInfo;
    public  static String versionName;
    public TextView text_no_item;
    public SearchView search_view;
    /**
     * True from the first long press until the action mode is destroyed; row taps toggle selection
     * only while it is set.
     */
    public boolean isMultiSelect = false;
    public ActionMode mActionMode;
    /**
     * Invoices picked in the action mode. It is replaced with a new ArrayList, not cleared, on the
     * first long press and when the mode ends, which is why refreshAdapter gives the adapter the
     * current object each time.
     */
    public List multiselect_list = new ArrayList();
    public FloatingActionButton addInvoice;
    public SwipeRefreshLayout swipeRefresh;
    public CheckBox chkbox;
    /**
     * Set on a long press and cleared in onDestroyActionMode; static, so it is shared across
     * instances.
     */
    public static boolean isLongPressed;
    public RelativeLayout relativeLayout;
    public VidheyakahDb vidheyakahDb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layer);

        // CustomAlertDialog is given this activity, which implements AlertDialogListener;
        // onPositiveClick below carries out the delete that the dialog confirms.
        alertDialogHelper = new CustomAlertDialog(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_id);
        addInvoice = findViewById(R.id.invoice);
        text_no_item = findViewById(R.id.text_no_item);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recyclerview);
        chkbox = findViewById(R.id.chk_bok) ;
        toolbar = findViewById(R.id.toolbar);

        relativeLayout = findViewById(R.id.main_relative);

        setSupportActionBar(toolbar);
        mNavigationView.setNavigationItemSelectedListener(this);
        //For Toolbar Activity Title
        getSupportActionBar().setTitle("Invoice History");
        intentFilter.addAction("Invoice");

        //For AppVersion
        try {
            // Flag 0 asks for the basic package info only; versionName goes into the static field
            // and is shown later in the drawer's version item.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Package Name: " + packageInfo.packageName);
        Log.d(TAG, "Package Name: " + getPackageName());

        //Getting the Sorting details
        appPreferences = new VidheyakaPreference(this);

        //fetch the Sort Type Details
        sort_type= appPreferences.getSorting();
        Log.d(TAG, "Sort Type: "+sort_type);

        // One database handle reused by every DatabaseGenerator call in this activity.
        vidheyakahDb = VidheyakahDb.getDatabase(this);
        vidheyakaUtil=new VidheyakaUtil(this);
        //Reloads the invoices when the refresh broadcast is received
        refreshBroadcast=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("Invoice")){

                    // Refetches from the database rather than re-sorting, so the saved sort type
                    // is not applied again to the list this produces.
                    invoiceList=DatabaseGenerator.with(vidheyakahDb).getAllInvoices();

                    invoiceAdapter.dataChanged(invoiceList);
                }

            }
        };

        // Registered once for the activity's life, so a list refresh sent while another screen is
        // in front still arrives; onDestroy releases it.
        registerReceiver(refreshBroadcast, intentFilter );

        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.text_navigationDrawerOpen,R.string.text_navigationDrawerClose);

        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // A second drawer listener: the stored drawer choice runs only once the close has
        // finished, through applyAwaitingDrawerAction.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerClosed(View drawerView) {
                applyAwaitingDrawerAction();
            }});
        //Will Show Version in NAvigation Drawer
        String AppVersion = getResources().getString(R.string.app_version) + " " + versionName;
        // The version text sits in the action view of the nav_version menu item, not in the
        // header, so it is reached through the navigation menu.
        TextView navText = mNavigationView.getMenu().findItem(R.id.nav_version).getActionView().findViewById(R.id.text_version);
        navText.setText( AppVersion );

        //Getting the invoice
        invoiceList = DatabaseGenerator.with(vidheyakahDb).getAllInvoices();

        //Setting Invoice List to Adapter for Showing Invoice
        invoiceAdapter = new InvoiceAdapter(this, invoiceList,multiselect_list,this);

        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(invoiceAdapter);

        // checkInvoice returns a String; a non-empty result picks the list layout, an empty one
        // shows the no-item text and hides the refresh layout.
        String check_invoice=DatabaseGenerator.with(vidheyakahDb).checkInvoice();

        // When loadOwner returns 0 the AddOwner screen is started on top; the rest of this setup
        // still runs underneath it.
        if (DatabaseGenerator.with(vidheyakahDb).loadOwner()==0){
            startActivity(new Intent(this, AddOwner.class));
        }else{ Owner owner=DatabaseGenerator.with(vidheyakahDb).getSpecificOwner();
        Log.d(TAG, "Owner Details: " +owner);
        }

        if (!check_invoice.isEmpty() ){
            text_no_item.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);

            //Getting the invoice
            invoiceList = DatabaseGenerator.with(vidheyakahDb).getAllInvoices();

            //Setting Invoice List to Adapter for Showing Invoice
            invoiceAdapter = new InvoiceAdapter(this, invoiceList,multiselect_list,this);
            invoiceAdapter.dataChanged(invoiceList);

            //Sorting the data
            if(sort_type.equalsIgnoreCase("Date")){
                invoiceAdapter.sortDate();
            }else if(sort_type.equalsIgnoreCase("Invoice")){
                invoiceAdapter.sortInvoice();

            }else if(sort_type.equalsIgnoreCase("Name")){

                invoiceAdapter.sortName();
            }else if(sort_type.equalsIgnoreCase("Amount")){
                invoiceAdapter.sortAmount();

            }else if(sort_type.equalsIgnoreCase("LastAdded")){
                //Keeps the order as loaded
            }

            recyclerView.setAdapter(invoiceAdapter);
            Log.d(TAG, "Invoice list: "+invoiceList);
            // Attached only on this branch, so selection by long press exists only when the list
            // held invoices at creation. A plain tap toggles a row only while multi-select is on
            // and is otherwise ignored here.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(InvoiceHistory.this, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //Will Select the values
                    if (isMultiSelect)
                        multi_select(position); }

                @Override public void onItemLongClick(View view, int position) {
                    isLongPressed = true;
                    chkbox.setVisibility(View.VISIBLE);//enable check box

                    // The first long press makes a fresh selection list and starts the action
                    // mode; later long presses only toggle the pressed row. mActionMode has to be
                    // set before multi_select runs, since that method does nothing while it is
                    // null.
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList();
                        isMultiSelect = true;
                        if (mActionMode == null) {
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }

                    multi_select(position);

                } }));


        }else {

            text_no_item.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }

        // The checkbox is made visible on a long press and hidden again when the action mode ends,
        // so these calls expect mActionMode to be set. The title is read from multiselect_list
        // after the adapter's addAll or clearAll, and refreshAdapter then passes that list back to
        // the adapter.
        chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Checkbox Even for Multi-Selec Data
                if (chkbox.isChecked() ) {

                    invoiceAdapter.addAll();
                    mActionMode.setTitle(""  + multiselect_list.size()); //show selected range page count
                }
                else{

                    invoiceAdapter.clearAll();
                    mActionMode.setTitle(""  + multiselect_list.size()); //show selected range page count
                }

                refreshAdapter();
            }
        });

        //Click Listener for Floating Action Button

        addInvoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With loadOwner returning 0 the user is asked to create a profile instead of
                // being sent to AddInvoice.
                if (DatabaseGenerator.with(vidheyakahDb).loadOwner()==0){
                    vidheyakaUtil.createProfile(getResources().getString(R.string.profile_message));
                }else{
                startActivity(new Intent(InvoiceHistory.this, AddInvoice.class));

                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);}
            }
        });

        //Swipe Refresh Layout
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //Getting the Sorting details
                        //fetch the Sort Type Details
                        sort_type= appPreferences.getSorting();
                        swipeRefresh.setRefreshing(false);
                        //Sorting the data
                        if(sort_type.equalsIgnoreCase("Date")){
                            invoiceAdapter.sortDate();
                        }else if(sort_type.equalsIgnoreCase("Invoice")){
                            invoiceAdapter.sortInvoice();

                        }else if(sort_type.equalsIgnoreCase("Name")){

                            invoiceAdapter.sortName();
                        }else if(sort_type.equalsIgnoreCase("Amount")){
                            invoiceAdapter.sortAmount();

                        }else if(sort_type.equalsIgnoreCase("LastAdded")){
                            // LastAdded has no adapter sort, so the database order is restored by
                            // emptying the old list and fetching a new one; the other types
                            // re-sort the list already held.
                            invoiceList.clear();
                            invoiceList = DatabaseGenerator.with(vidheyakahDb).getAllInvoices();
                        }

                        // Hands the possibly new invoiceList reference back to the adapter after
                        // each pull.
                        invoiceAdapter.dataChanged(invoiceList);

                    }
                }

        );
    }


    @Override public void onDestroy() {

        // Pairs with the registerReceiver call in onCreate; without it the receiver would stay
        // registered after this activity is gone.
        unregisterReceiver(refreshBroadcast);
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on each start so changes made in AddOwner or OwnerProfile appear when the user
        // returns to this screen.
        createHeaderView();
    }

    //For Selecting More than one Invoice
    public void multi_select(int position) {
        // Acts only while the action mode is open. The position indexes invoiceList, and a second
        // tap on a row removes it again. Example: tapping rows 0, 2 and then 0 leaves one invoice
        // selected and the title reads "1"; an empty selection sets an empty title.
        if (mActionMode != null) {
            if (multiselect_list.contains(invoiceList.get(position)))
                multiselect_list.remove(invoiceList.get(position));
            else
                multiselect_list.add(invoiceList.get(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size()); //show selected range page count
            else
                mActionMode.setTitle("");

            refreshAdapter();

        }
    }

    /**
     * Drives the contextual bar started on a long press; it holds the delete action and resets all
     * selection state when the bar closes.
     */
    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // inflate contextual menu
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so it is not updated
            // again.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:
                    // An empty selection only gets a toast. Otherwise the confirmation dialog
                    // opens; the only showAlertDialog call in this class passes 1, and its
                    // positive button ends in onPositiveClick. Returning true marks the click as
                    // handled.
                    if (multiselect_list.size()==0){
                        Toast.makeText(InvoiceHistory.this, getResources().getString(R.string.clear_invoice_alert), Toast.LENGTH_SHORT).show();
                    }else {

                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_invoice_sure), getResources().getString(R.string.delete), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;

                default:
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both when the user closes the bar and when onPositiveClick calls finish, so all
            // selection state is reset in one place; refreshAdapter then hands the empty list to
            // the adapter so no row stays marked.
            isLongPressed=false;
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList();
            refreshAdapter();
        }
    };

    //For UnderNavigationMenuBar
    public final void applyAwaitingDrawerAction() {
        // Called on every drawer close. The switch runs the stored choice, and the reset at the
        // end stops a later close, such as one caused by the header taps, from repeating it.
        switch (mChosenMenuItemId) {

            case R.id.menu_privacy: {
                startActivity(new Intent(this, PrivacyPolicy.class));
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
            break;

            //share the app details
            case R.id.nav_share:
                // Without a connection a snackbar is shown and break leaves the switch, which
                // still reaches the reset below.
                if (!vidheyakaUtil.checkInternet(this)) {

                    showSnackbar(getResources().getString(R.string.app_internet));
                    break;
                }

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // ACTION_SEND with type text/plain lets the user pick any app that accepts plain
                // text; the message carries a store link built from this package name.
                share.putExtra(Intent.EXTRA_TEXT, "Download Now "+getResources().getString(R.string.app_name)+" Android App Developed By Northwind Only From Playstore: \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(share);
                break;

            //rating the app
            case R.id.nav_rate_us: {
                if (!vidheyakaUtil.checkInternet(this)) {

                    showSnackbar(getResources().getString(R.string.app_internet));
                    break;
                }

                // The market scheme opens the store app directly when one is installed.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |

                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {

                    startActivity(goToMarket);

                } catch (ActivityNotFoundException e)

                {

                    // Reached when no installed app handles market links; the same page is opened
                    // as a web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +getPackageName())));

                }

            }
            break;

            case R.id.nav_more_app:
                if (!vidheyakaUtil.checkInternet(this)) {
                    showSnackbar(getResources().getString(R.string.app_internet));
                    break;
                }

                // This case has no braces, so its uri and goToMarket live in the switch's shared
                // scope; the rate-us case is braced so its variables of the same names do not
                // clash with these.
                Uri uri = Uri.parse("market://search?q=pub:" + "\"Northwind Apps\"");

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |

                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {

                    startActivity(goToMarket);

                } catch (ActivityNotFoundException e)

                {
                    // Web fallback for the publisher search, used when no app handles the market
                    // link.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=Northwind Apps")));

                }

                break;

            default:

        }

        mChosenMenuItemId = 0;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Only records the choice and closes the drawer; the action itself runs later from
        // onDrawerClosed. Returning true shows the item as selected.
        mChosenMenuItemId = menuItem.getItemId();

        if(mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }

        return true;
    }

    //Rebuilds the adapter list with the current selection
    public void refreshAdapter() {
        // Assigned on each call because multiselect_list is swapped for new objects, and the
        // adapter has to mark rows from the list this activity is editing.
        invoiceAdapter.userSelectedList=multiselect_list;
        // The adapter keeps working on invoiceList itself, so its sorts and searches stay in the
        // list that multi_select indexes and the sort handlers pass back to dataChanged.
        invoiceAdapter.invoiceList = invoiceList;
        invoiceAdapter.notifyDataSetChanged();  //notify adapter
    }

    // Return data from InvoiceAdapter
    @Override
    public void onItemClickListener(Invoice invoice) {

        // Opens the tapped invoice; ViewInvoice receives its invoiceID under the "invoicenum" key.
        Intent intent=new Intent(this,ViewInvoice.class);
        intent.putExtra("invoicenum",invoice.invoiceID);
        startActivity(intent);


    }

    @Override
    public void onBackPressed(){

        // A back press with the drawer open only closes it; appExist runs only with the drawer
        // shut.
        if(mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START))
        {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }else{
            vidheyakaUtil.appExist();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        String search = getResources().getString(R.string.app_search);
        MenuItem menuitem = menu.findItem(R.id.sort_list);
        MenuItem item = menu.findItem(R.id.action_delete);
        final MenuItem myActionMenuItem = menu.findItem(R.id.user_search);
        // The main menu's delete item is hidden; deleting is offered through the action mode's
        // menu instead.
        item.setVisible(false);
        search_view = (SearchView) myActionMenuItem.getActionView();
        search_view.setQueryHint(search);
        // Starts collapsed to its icon until the user opens it.
        search_view.setIconified(true);

        //Show all items in Search Box
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs on every keystroke, including with an empty string when the box is cleared.
                invoiceAdapter.filter(s);
                return true;
            }
        });

        // Opening the sort popup also applies the saved sort to the list again and marks its
        // entry. sort_type is read again here because the popup handlers below only write the
        // preference, not this field.
        menuitem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //Getting the Sorting details
                //fetch the Sort Type Details
                sort_type= appPreferences.getSorting();
                // find an instance of the menu item by Id
                View menuItemView = findViewById(R.id.sort_list);

                // creating a popup menu
                PopupMenu popup = new PopupMenu(InvoiceHistory.this, menuItemView);
                // inflating menu from xml resource
                popup.inflate(R.menu.menu_sort);

                popup.show();
                // The five entries are taken by position, so menu_sort has to list Date, Invoice,
                // Name, Amount and LastAdded in that order for the right entry to be marked.
                MenuItem one = popup.getMenu().getItem(0);
                MenuItem two = popup.getMenu().getItem(1);
                MenuItem three = popup.getMenu().getItem(2);
                MenuItem four = popup.getMenu().getItem(3);
                MenuItem five = popup.getMenu().getItem(4);

                if (!sort_type.isEmpty() ) {
                    if (sort_type.equalsIgnoreCase("Date")) {
                        one.setChecked(true);
                        two.setChecked(false);
                        three.setChecked(false);
                        four.setChecked(false);
                        five.setChecked(false);
                        invoiceAdapter.sortDate();
                        invoiceAdapter.dataChanged(invoiceList);
                    } else if (sort_type.equalsIgnoreCase("Invoice")) {
                        one.setChecked(false);
                        two.setChecked(true);
                        three.setChecked(false);
                        four.setChecked(false);
                        five.setChecked(false);
                        invoiceAdapter.sortInvoice();
                        invoiceAdapter.dataChanged(invoiceList);

                    } else if (sort_type.equalsIgnoreCase("Name")) {
                        one.setChecked(false);
                        two.setChecked(false);
                        three.setCheckable(true);
                        three.setChecked(true);
                        four.setChecked(false);
                        five.setChecked(false);
                        invoiceAdapter.sortName();
                        invoiceAdapter.dataChanged(invoiceList);
                    } else if (sort_type.equalsIgnoreCase("Amount")) {
                        one.setChecked(false);
                        two.setChecked(false);
                        three.setChecked(false);
                        four.setChecked(true);
                        five.setChecked(false);
                        invoiceAdapter.sortAmount();
                        invoiceAdapter.dataChanged(invoiceList);
                    }else if (sort_type.equalsIgnoreCase("LastAdded")) {
                        one.setChecked(false);
                        two.setChecked(false);
                        three.setChecked(false);
                        four.setChecked(false);
                        five.setChecked(true);
                        invoiceList.clear();
                        invoiceList = DatabaseGenerator.with(vidheyakahDb).getAllInvoices();
                        invoiceAdapter.dataChanged(invoiceList);
                    }
                } else {

                    // With no saved sort type the LastAdded entry is marked and the list is left
                    // as it is.
                    one.setChecked(false);
                    two.setChecked(false);
                    three.setChecked(false);
                    four.setChecked(false);
                    five.setChecked(true);
                }

                // Set after show(), which is fine since clicks come later. Tapping an entry that
                // is already checked only unchecks it, leaving the list and the saved preference
                // alone; an unchecked entry is checked, applied to the list and saved.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.menu_date:
                                if (item.isChecked()) item.setChecked(false);
                                else {
                                    item.setChecked(true);
                                    appPreferences.setSorting("Date");
                                    //Sorting the Data
                                    invoiceAdapter.sortDate();
                                    invoiceAdapter.dataChanged(invoiceList);
                                }
                                return true;

                            case R.id.menu_invoice:
                                if (item.isChecked()) item.setChecked(false);
                                else {
                                    item.setChecked(true);
                                    invoiceAdapter.sortInvoice();
                                    invoiceAdapter.dataChanged(invoiceList);

                                    appPreferences.setSorting("Invoice");
                                }
                                return true;

                            case R.id.menu_name:
                                if (item.isChecked()) item.setChecked(false);
                                else {
                                    item.setChecked(true);
                                    invoiceAdapter.sortName();
                                    invoiceAdapter.dataChanged(invoiceList);

                                    appPreferences.setSorting("Name");
                                }
                                return true;

                            case R.id.menu_amount:
                                if (item.isChecked()) item.setChecked(false);
                                else {
                                    item.setChecked(true);
                                    invoiceAdapter.sortAmount();
                                    invoiceAdapter.dataChanged(invoiceList);

                                    appPreferences.setSorting("Amount");
                                }
                                return true;
                            case R.id.menu_lastAdded:
                                if (item.isChecked()) item.setChecked(false);
                                else {
                                    item.setChecked(true);
                                    //Getting the invoice
                                    invoiceList.clear();
                                    invoiceList = DatabaseGenerator.with(vidheyakahDb).getAllInvoices();

                                    invoiceAdapter.dataChanged(invoiceList);

                                    appPreferences.setSorting("LastAdded");
                                }
                                return true;
                            default:

                                // Any other item id resets the saved sort to LastAdded and returns
                                // false, leaving the click unhandled.
                                appPreferences.setSorting("LastAdded");


                                return false;
                        }
                    }
                });
                // Returning false leaves the toolbar click unconsumed.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    public final void createHeaderView(){
        View headerView = mNavigationView.getHeaderView(0) ;

        if (headerView != null) {
            ImageView owner_profile_img = headerView.findViewById(R.id.user_profile_img);
            ImageView edit_profile= headerView.findViewById(R.id.edit_profile);
            TextView own_name= headerView.findViewById(R.id.user_name);
            TextView org_name= headerView.findViewById(R.id.organisation_name);



            // Owner and count are read fresh on each call. check_profile is captured by the two
            // click listeners below, so they act on the profile state from the last time the
            // header was built.
            Owner owner = DatabaseGenerator.with(vidheyakahDb).getSpecificOwner();
            int check_profile=DatabaseGenerator.with(vidheyakahDb).loadOwner();

            // A zero count blanks both names; the header image is left as it was.
            if (check_profile==0){
                org_name.setText("");
                own_name.setText("");
            }else{
                // The organisation logo is stored as Base64 text. It is decoded into a bitmap and
                // loaded circle-cropped, with the account icon shown when Glide fails. Without a
                // saved logo the header keeps its default image.
                if (owner.org_logo != null && !owner.org_logo.isEmpty()) {
                byte[] decodedString = Base64.decode( owner.org_logo, Base64.DEFAULT);
                Bitmap bitmap  = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Data that does not decode gives a null bitmap, and Glide then shows the error icon.
                if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                Glide.with(this)
                        .load(bitmap)
                        .circleCrop()
                        .error(R.drawable.ic_baseline_account_circle_24)
                        .into(owner_profile_img);
                }

                //Displaying the User Name and Organisation Name in Navigation Drawer
                own_name.setText(owner.owner_name);
                org_name.setText(owner.owner_org_name);

            }


            // The picture and the edit icon behave the same: without a profile they prompt to
            // create one, otherwise they open OwnerProfile. The drawer closes either way, and with
            // no pending choice applyAwaitingDrawerAction then does nothing.
            owner_profile_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_profile==0){
                        vidheyakaUtil.createProfile(getResources().getString(R.string.profile_message_nav));
                    }else{
                        Intent  start_intent = new Intent(InvoiceHistory.this, OwnerProfile.class);
                        startActivity(start_intent);

                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            edit_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_profile==0){
                        vidheyakaUtil.createProfile(getResources().getString(R.string.profile_message_nav));
                    }else{
                        Intent  start_intent = new Intent(InvoiceHistory.this, OwnerProfile.class);
                        startActivity(start_intent);

                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                }
            });

        }
    }

    @Override
    public void onPositiveClick(int from) {
        // The from value is not checked. Each selected invoice is deleted by invoiceID, and only a
        // result of 1 removes it from invoiceList and from the adapter's filerList. Example: with
        // three selected and one delete returning 0, two rows disappear and the third stays in the
        // list.
        if (multiselect_list.size()>0){
            for (int i=0;i<multiselect_list.size();i++){
                Log.d(TAG, "Invoice Selected: "+multiselect_list.get(i));
                if (DatabaseGenerator.with(vidheyakahDb).delete(((Invoice)multiselect_list.get(i)).invoiceID)==1){
                    invoiceList.remove(multiselect_list.get(i));
                    invoiceAdapter.filerList.remove(multiselect_list.get(i));
                    invoiceAdapter.notifyDataSetChanged();
                }

            }
            // Finishing the mode triggers onDestroyActionMode, which clears the selection and
            // refreshes the adapter.
            if(mActionMode!=null){
                mActionMode.finish();
            }
        }

    }

    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }

    public void showSnackbar(String string) {

        // Anchored to the main RelativeLayout and shown for the long duration.
        Snackbar snackbar = Snackbar
                .make(relativeLayout, string, Snackbar.LENGTH_LONG);

        snackbar.show();
    }


    }
