package com.alrotia.net.network;

import android.app.Application;

import unnamed.LibraryInit;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    private static AppController instance;

    static {
        LibraryInit.init(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Holds the running application object from onCreate onward.
        instance = this;
    }
}
