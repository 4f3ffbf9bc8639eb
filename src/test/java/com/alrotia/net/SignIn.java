package com.alrotia.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.alrotia.net.activity.LoginActivity;
import com.alrotia.stub.AccountRoutes;
import com.alrotia.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: signs a user of stubs/data.json in through the real LoginActivity and OTPActivity,
 * reading the OTP that the stand-in server sent. Afterwards the session holds the user and the
 * screen after the OTP (the home screen, or the KYC profile for a user without Aadhaar/PAN) has
 * been asked for: driver.follow() opens it.
 */
public final class SignIn {
    private SignIn() {
    }

    /** Signs in with password "pass123"; returns the intent of the screen opened after the OTP. */
    public static Intent as(AppDriver driver, String username) {
        return as(driver, username, "pass123");
    }

    /** Signs in with the given password (a user a dealer created has its own). */
    public static Intent as(AppDriver driver, String username, String password) {
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // A screen an earlier sign-in asked for (its home screen) must not be taken for the OTP screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity login = driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.input_username)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity otp = driver.awaitNext(10000);
        if (otp == null) {
            throw new IllegalStateException("sign-in of " + username + " did not reach the OTP screen");
        }
        ((EditText) otp.findViewById(R.id.input_otp)).setText(AccountRoutes.pendingOtp(username));
        otp.findViewById(R.id.btn_otp).performClick();
        long end = SystemClock.uptimeMillis() + 10000;
        while (SystemClock.uptimeMillis() < end) {
            driver.idle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next == null) {
                next = shadowOf(otp).peekNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } else if (next != null) {
                return next;
            }
        }
        throw new IllegalStateException("OTP of " + username + " was not accepted");
    }
}
