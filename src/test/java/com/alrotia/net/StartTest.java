/*
 * Checks the app's first screens under Robolectric. Online, the launch screen hands over to
 * SplashActivity and then to LoginActivity. Offline, it shows its no-network panel: refresh only
 * toasts, and the settings button opens a dialog that leads to the system settings.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.alrotia.net.activity.LoginActivity;
import com.alrotia.net.activity.SplashScreenActivity;
import com.alrotia.net.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver driver = new AppDriver();

    @Test
    @Config(qualifiers = "hdpi")
    public void onlineStartGoesThroughTheSplashToSignIn() {
        // The first screen must be SplashScreenActivity, and the next one, awaited for up to 2000,
        // SplashActivity.
        Activity first = driver.launch();
        assertTrue(first instanceof SplashScreenActivity);
        Activity splash = driver.awaitNext(2000);
        assertTrue(splash instanceof SplashActivity);
        View avi = splash.findViewById(R.id.avi);
        // Unbounded, the indicator takes its default of 45dp: 67px at density 1.5.
        avi.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(67, avi.getMeasuredWidth());
        // Taken out of its window and put back, the indicator animates again.
        ViewGroup parent = (ViewGroup) avi.getParent();
        int place = parent.indexOfChild(avi);
        parent.removeView(avi);
        parent.addView(avi, place);
        // The flag is cleared after the view is put back, so wasInvalidated reports only a redraw
        // requested during the idle that follows.
        shadowOf(avi).clearWasInvalidated();
        driver.idle(100);
        assertTrue(shadowOf(avi).wasInvalidated());
        // SplashActivity then hands over to LoginActivity, whose views must include the text
        // "Username".
        Activity login = driver.awaitNext(4000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppDriver.texts(login.getWindow().getDecorView()).contains("Username"));
    }

    @Test
    public void offlineStartShowsTheNoNetworkPanelAndItsActions() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app finds no connection, so after idling the launch
        // screen must show its no-network view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity first = driver.launch();
        driver.idle(300);
        assertEquals(View.VISIBLE, first.findViewById(R.id.no_net_connection_view).getVisibility());

        // Refresh while still offline must toast no_network, and follow() must give null because
        // no screen may start.
        first.findViewById(R.id.refersh).performClick();
        assertEquals(first.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, driver.follow());

        first.findViewById(R.id.setting_internet).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(100);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());
    }
}
