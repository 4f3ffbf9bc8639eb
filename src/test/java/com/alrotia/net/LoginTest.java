/*
 * Drives LoginActivity under Robolectric against StubServer. setUp starts the server and the
 * activity and consumes the permission request the activity starts first. signIn types the
 * credentials, clicks login and idles 1500 ms, and each test then checks the next activity, the
 * stored UserSession, or the error shown for empty, refused, unreachable and offline sign-ins. The
 * rest cover the register and forgot links, the permission snackbar, the location-settings dialog
 * and local push broadcasts.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alrotia.net.activity.LoginActivity;
import com.alrotia.stub.AccountRoutes;
import com.alrotia.stub.StubServer;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Reassigned in setUp, so each test starts with a fresh login screen.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        login = driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Taking this intent here keeps it from being mistaken later for the screen that follows
        // login.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).getNextStartedActivity().getAction());
    }

    private void signIn(String username, String password) {
        ((EditText) login.findViewById(R.id.input_username)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The idle lets the login request and its answer finish before the caller asserts.
        driver.idle(1500);
    }

    @Test
    public void goodPasswordStoresTheUserAndOpensOtp() {
        signIn("dealer1", "pass123");
        Intent next = null;
        // Polls up to 50 times 100 ms, about 5 s, for the screen started after a good password.
        for (int i = 0; i < 50 && next == null; i++) {
            driver.idle(100);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals("com.alrotia.net.activity.OTPActivity", next.getComponent().getClassName());
        UserSession session = new UserSession(login);
        assertEquals("Dealer", session.getRole());
        // Right after the password step the stored login status is still empty.
        assertEquals("", session.getLoginStatus());
        assertEquals(StubServer.find("users", "username", "dealer1").get("token"), session.getToken());
        // A good password leaves an OTP pending on the server for dealer1.
        assertNotNull(AccountRoutes.pendingOtp("dealer1"));
    }

    @Test
    public void refusedEmptyUnreachableOrOfflineSignInStaysWithItsMessage() throws Exception {
        signIn("", "");
        // With both fields empty, only the username error is checked on the first click.
        assertEquals(login.getString(R.string.err_msg_name),
                ((TextInputLayout) login.findViewById(R.id.input_layout_username)).getError());
        signIn("dealer1", "");
        assertEquals(login.getString(R.string.err_msg_password),
                ((TextInputLayout) login.findViewById(R.id.input_layout_password)).getError());

        signIn("dealer1", "wrong");
        SweetAlertDialog refused = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertEquals("Invalid username or password", refused.getContentText());

        // With the server stopped the sign-in fails as unreachable; it restarts in finally
        // whatever happens.
        StubServer.stop();
        try {
            signIn("dealer1", "pass123");
        } finally {
            StubServer.start();
        }
        SweetAlertDialog unreachable = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(AppConstants.MSG_UNKNOWN_ERROR, unreachable.getContentText());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without active network info the app must report no connection instead of sending the
        // request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn("dealer1", "pass123");
        SweetAlertDialog offline = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.network_conn), offline.getContentText());
        // None of the failed sign-ins above started a screen, since setUp already took the
        // permission request.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void linksPermissionSnackbarAndLocationDialogOpenTheirScreens() {
        login.findViewById(R.id.txt_register).performClick();
        assertEquals("com.alrotia.net.activity.RegisterActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.txt_forgot).performClick();
        assertEquals("com.alrotia.net.activity.ForgotActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A refused location permission shows a snackbar whose action opens the app's settings
        // page.
        login.onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_DENIED});
        driver.idle(300);
        login.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());

        LocationManager location = (LocationManager) login.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, a granted permission leads to a dialog asking
        // to turn location on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        login.onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(100);
        // The positive button opens the location settings for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(login).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pushBroadcastsSubscribeToGlobalAndToastTheMessage() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(login);
        // registrationComplete subscribes to the "global" topic.
        broadcasts.sendBroadcastSync(new Intent("registrationComplete"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
        broadcasts.sendBroadcastSync(new Intent("pushNotification").putExtra("title", "Offer")
                .putExtra("body", "Cashback today").putExtra("time", "10:00"));
        // The toast joins title, body and time with newlines.
        assertEquals("Offer\nCashback today\n10:00", ShadowToast.getTextOfLatestToast());
    }
}
