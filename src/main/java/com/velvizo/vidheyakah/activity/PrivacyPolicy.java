/*
 * Shows the privacy_policy layout under a toolbar titled from a string resource, whose up arrow
 * closes the screen.
 */
package com.velvizo.vidheyakah.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.velvizo.vidheyakah.R;

/**
 * Shows the app's privacy text, opened from the drawer of InvoiceHistory.
 */
public class PrivacyPolicy extends BaseActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.privacy_policy);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes, returning to the screen that started this one, since nothing here
            // needs saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
