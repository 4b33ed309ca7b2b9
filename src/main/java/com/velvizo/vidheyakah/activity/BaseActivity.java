/*
 * Empty AppCompatActivity subclass that AddOwner extends; it declares no members.
 */
package com.velvizo.vidheyakah.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
