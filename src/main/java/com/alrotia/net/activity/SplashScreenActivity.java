/*
 * Shows a full-screen launch screen that checks for an active network. When one is present it
 * opens SplashActivity and finishes itself; otherwise it reveals a no-connection panel. onCreate
 * sets up the window and the shared image loader, starts a one-shot timer task at once, and hands
 * the settings text and refresh image to listener objects. Those outside objects reach the private
 * fields and steps through the public static accessors and the public methods. pollTimer lives as
 * long as the instance and is cancelled on the first connected check in proceedOrShowError, after
 * which it cannot take new tasks.
 */
package com.alrotia.net.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.splash.SplashActivity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Timer;

import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.SplashRefreshClickListener;
import unnamed.SplashSettingsLinkClickListener;
import unnamed.SplashSettingsClickListener;
import unnamed.SplashTimeoutTask;
import unnamed.SplashTimerTask;

public class SplashScreenActivity extends Activity {
    private static final String logTag = SplashScreenActivity.class.getSimpleName();
    private RelativeLayout noNetLayout;
    private ImageView refreshImage;
    private TextView settingInternetText;
    private Context context;
    /**
     * Created with the activity rather than in startPolling. A java.util.Timer that has been
     * cancelled throws IllegalStateException on any later schedule, so once proceedOrShowError
     * cancels it, startPolling on the same instance only reaches its catch block.
     */
    private Timer pollTimer = new Timer();
    /**
     * Replaced by a fresh Timer on each startConnectionTimer call and exposed through
     * getConnectTimer.
     */
    private Timer connectTimer;
    private SplashTimeoutTask connectTask;

    static {
        // Runs once when the class loads, before any instance exists. It turns on AppCompat's
        // handling of vector drawables referenced from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static void showSettingsDialog(SplashScreenActivity splashScreenActivity) {
        splashScreenActivity.buildSettingsDialog();
    }

    /**
     * Runs the check on the first argument and passes the second through as hasNetworkConnection's
     * parameter.
     */
    public static boolean isNetworkConnected(SplashScreenActivity splashScreenActivity, SplashScreenActivity activity) {
        return splashScreenActivity.hasNetworkConnection(activity);
    }

    public static Timer getConnectTimer(SplashScreenActivity splashScreenActivity) {
        return splashScreenActivity.connectTimer;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void retryConnection(SplashScreenActivity splashScreenActivity) {
        splashScreenActivity.proceedOrShowError();
    }

    public static RelativeLayout getNoNetLayout(SplashScreenActivity splashScreenActivity) {
        return splashScreenActivity.noNetLayout;
    }

    private void startConnectionTimer() {
        try {
            this.connectTimer = new Timer();
            this.connectTask = new SplashTimeoutTask(this);
            // A delay of 0 runs the task once, immediately, on the Timer's own background thread
            // rather than the UI thread.
            this.connectTimer.schedule(this.connectTask, 0L);
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    private void navigateToSplash() {
        try {
            Intent intent = new Intent(this.context, SplashActivity.class);
            this.startActivity(intent);
            // Called after startActivity so the slide animation applies to this switch. finish
            // then drops the splash from the back stack, so Back from SplashActivity does not
            // return here.
            this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            this.finish();
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    private boolean hasNetworkConnection(SplashScreenActivity splashScreenActivity) {
        try {
            // The answer comes from this activity's ConnectivityManager. The method returns false
            // when there is no active network, when it is not connected, or when the lookup
            // throws.
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
        return false;
    }

    private void proceedOrShowError() {
        try {
            if (this.hasNetworkConnection(this)) {
                // Cancelling before navigating keeps SplashTimerTask from firing again on its
                // 2-second period after this activity has finished.
                this.pollTimer.cancel();
                this.navigateToSplash();
            } else {
                this.noNetLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    private void buildSettingsDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(this.getApplicationContext().getResources().getString(R.string.setting));
            dialogBuilder.setMessage(this.getApplicationContext().getResources().getString(R.string.setting_enable));
            dialogBuilder.setPositiveButton(this.getApplicationContext().getResources().getString(R.string.settings), new SplashSettingsClickListener(this));
            dialogBuilder.show();
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    public void startPolling() {
        try {
            // new Handler() binds to the Looper of the calling thread, so this must run on a
            // thread with a Looper, such as the UI thread. Elsewhere the constructor throws and
            // the catch logs it.
            Handler handler = new Handler();
            SplashTimerTask timerTask = new SplashTimerTask(this, handler);
            // The first run is at once, then every 2000 ms until pollTimer is cancelled, e.g. at
            // 0, 2000 and 4000 ms.
            this.pollTimer.schedule(timerTask, 0L, 2000L);
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    public void retryWhenOnline() {
        try {
            if (this.hasNetworkConnection(this)) {
                // proceedOrShowError checks the network again, so a connection lost between the
                // two checks shows the no-connection panel instead of navigating.
                this.proceedOrShowError();
            } else {
                Toast toast = Toast.makeText(this.context, this.getApplicationContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of calling super.onBackPressed.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestFeature has to come before setContentView; the platform rejects it once content
        // has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stored in a static on AppConstants, so any other class can read it once this onCreate
        // has run.
        AppConstants.LOG_KEY = this.getApplicationContext().getResources().getString(R.string.logkey);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader comes from getInstance, so a later instance of this activity finds it configured
        // and skips this step.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        AppConstants.appTag = AppConstants.APP_TAG;
        AppLog.info(AppConstants.APP_TAG);
        this.setContentView(R.layout.activity_splash);
        this.context = this;
        this.noNetLayout = (RelativeLayout) this.findViewById(R.id.no_net_connection_view);
        // Started after noNetLayout is assigned, so a task that reads it through getNoNetLayout
        // does not get null. The click views are looked up afterwards.
        this.startConnectionTimer();
        this.settingInternetText = (TextView) this.findViewById(R.id.setting_internet);
        this.settingInternetText.setOnClickListener(new SplashSettingsLinkClickListener(this));
        this.refreshImage = (ImageView) this.findViewById(R.id.refersh);
        this.refreshImage.setOnClickListener(new SplashRefreshClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
