/*
 * Shows the device log in one text view. onCreate inflates the layout, keeps the log TextView and
 * loads six level colours from colour resources, then hands itself to a LogcatReader run through
 * runOnUiThread. The reader gets the activity rather than the values, so the view and colours must
 * be set before refreshLog is called; the static getters expose them to code that holds the
 * activity.
 */
package com.alrotia.net;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.LogcatReader;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private TextView logcatView;

    private int verboseColor;
    private int infoColor;
    private int errorColor;
    private int debugColor;
    private int warningColor;
    private int consoleColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        logcatView = (TextView) findViewById(R.id.logcat);

        // getColor resolves each resource to a packed ARGB int; all of them must be set here
        // because refreshLog, at the end of onCreate, hands this activity to the reader.
        verboseColor = getResources().getColor(R.color.defaultVerboseColor);
        debugColor = getResources().getColor(R.color.defaultDebugColor);
        errorColor = getResources().getColor(R.color.defaultErrorColor);
        infoColor = getResources().getColor(R.color.defaultInfoColor);
        warningColor = getResources().getColor(R.color.defaultWarningColor);
        consoleColor = getResources().getColor(R.color.defaultConsoleColor);

        refreshLog();
    }

    private void refreshLog() {
        // onCreate runs on the UI thread, so runOnUiThread runs the reader at once rather than
        // queuing it, and any long work it does holds up the screen until it returns.
        runOnUiThread(new LogcatReader(this));
    }

    /**
     * Static accessors take the activity as an argument so other classes can read its private
     * fields; each returns the value set in onCreate, so a call made earlier gets 0, or null for
     * the view.
     */
    public static int getDebugColor(MainActivity mainActivity) {
        return mainActivity.debugColor;
    }

    public static int getWarningColor(MainActivity mainActivity) {
        return mainActivity.warningColor;
    }

    public static int getVerboseColor(MainActivity mainActivity) {
        return mainActivity.verboseColor;
    }

    public static int getInfoColor(MainActivity mainActivity) {
        return mainActivity.infoColor;
    }

    public static int getErrorColor(MainActivity mainActivity) {
        return mainActivity.errorColor;
    }

    public static TextView getLogcatView(MainActivity context) {
        return context.logcatView;
    }
}
