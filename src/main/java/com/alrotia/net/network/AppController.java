/*
 * Application class that stores the running instance in a static field when it is created; its
 * static initializer turns on AppCompat vector drawables from resources as soon as the class
 * loads.
 */
package com.alrotia.net.network;

import android.app.Application;

import android.support.v7.app.AppCompatDelegate;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    private static AppController instance;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
