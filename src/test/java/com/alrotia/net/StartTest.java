package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.alrotia.net.activity.LoginActivity;
import com.alrotia.net.activity.SplashScreenActivity;
import com.alrotia.net.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void onlineStartGoesThroughTheSplashToSignIn() {
        Activity first = driver.launch();
        assertTrue(first instanceof SplashScreenActivity);
        Activity splash = driver.awaitNext(2000);
        assertTrue(splash instanceof SplashActivity);
        assertNotNull(splash.findViewById(R.id.avi));
        Activity login = driver.awaitNext(4000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppDriver.texts(login.getWindow().getDecorView()).contains("Username"));
    }

    @Test
    public void offlineStartShowsTheNoNetworkPanelAndItsActions() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity first = driver.launch();
        driver.idle(300);
        assertEquals(View.VISIBLE, first.findViewById(R.id.no_net_connection_view).getVisibility());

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
