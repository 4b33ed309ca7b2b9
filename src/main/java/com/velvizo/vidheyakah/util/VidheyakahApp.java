/*
 * Application subclass whose onCreate only runs the base startup.
 */
package com.velvizo.vidheyakah.util;

import android.app.Application;

public class VidheyakahApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
