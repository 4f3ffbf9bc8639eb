// Stand-in for the crash-reporting service (no registry serves it): it writes what the app
// reports to the device log instead of sending it anywhere.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "reported", throwable);
    }
}
