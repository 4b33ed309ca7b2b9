package com.velvizo.vidheyakah.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private preferences file holding the chosen list sort type.
 */
public class VidheyakaPreference {

    public Context _context;

    // Shared Preferences reference

    public SharedPreferences pref;



    // Editor reference for Shared preferences

    public SharedPreferences.Editor editor;



    // Shared pref mode

    public int PRIVATE_MODE = 0;



    // Sharedpref file name

    private static final String PREF_NAME = "vidheyakahpref";



    // All Shared Preferences Keys

    private static final String KEY_SORTING = "sortType";

    public VidheyakaPreference(Context context)

    {

        this._context = context;

        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        editor = pref.edit();

    }

    public String getSorting() {

        // Returns the empty string when no sort has been saved.
        return pref.getString(KEY_SORTING, "");

    }

    // Save sort type into pref

    public void setSorting(String sortType) {

        editor.putString(KEY_SORTING, sortType);

        // commit() writes synchronously on the calling thread and reports success; the result is
        // ignored.
        editor.commit();

    }
}
