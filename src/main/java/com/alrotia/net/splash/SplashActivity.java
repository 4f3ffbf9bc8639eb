package com.alrotia.net.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.alrotia.net.R;
import com.alrotia.net.activity.CustomActivity;
import com.alrotia.net.activity.LoginActivity;

import unnamed.UserSession;

/**
 * Shows the splash with the loading indicator for a moment, then opens the home screen when the
 * session is still signed in (login status "login"), else the sign-in screen.
 */
public class SplashActivity extends AppCompatActivity implements Runnable {
    public static final long SPLASH_DELAY = 2000L;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_splash_loading);
        new Handler().postDelayed(this, SPLASH_DELAY);
    }

    @Override
    public void run() {
        if (this.isFinishing()) {
            return;
        }
        boolean signedIn = new UserSession(this).getLoginStatus().equals("login");
        this.startActivity(new Intent(this, signedIn ? CustomActivity.class : LoginActivity.class));
        this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        this.finish();
    }
}
