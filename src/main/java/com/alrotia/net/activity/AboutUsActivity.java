/*
 * Shows a fixed about page: a toolbar with a back arrow, a bold description built from HTML, the
 * installed version, an update button and, when logging is on, an entry that opens the log viewer.
 * Both clickable views go through onClick, which opens either a view URL built from UPDATE_URL and
 * the package name, or MainActivity. Any exception there sends the user to a fallback URL instead
 * and reports the error to Firebase Crash under this class's tag.
 */
package com.alrotia.net.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.MainActivity;
import com.alrotia.net.R;

import unnamed.AboutUsBackListener;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = AboutUsActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView logView;
    private TextView versionView;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens with the soft keyboard kept hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aboutus);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.ABOUT_US_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar arrow is handled by AboutUsBackListener; the hardware back key is handled
        // separately in onBackPressed.
        toolbar.setNavigationOnClickListener(new AboutUsBackListener(this));

        TextView tvParagraph = (TextView) findViewById(R.id.para);

        String descriptionAboutUs = "<b>Northwind Topup is a company specializes in Mobile, Data Card and DTH recharge technologies. " +
                "Northwind Topup is India's first 24/7 recharge platform that provides recharge facilities of all the telecom service providers, " +
                "Data Card and DTH operators through the Internet and Mobile channels. It is amongst the Top three privately owned, " +
                "operator independent, neutral recharge website servicing more than a thousand plus registered mobile customers." + "</b>";

        // Html.fromHtml turns the <b> tags into bold spans, so the whole paragraph renders bold
        // instead of showing the tags as text.
        tvParagraph.setText(Html.fromHtml(descriptionAboutUs));

        versionView = (TextView) findViewById(R.id.ver);
        logView = (TextView) findViewById(R.id.log);

        // If the version lookup fails, the error is only printed and the version view keeps
        // whatever text the layout gives it.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText(AppConstants.VERSION_PREFIX + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.log).setOnClickListener(this);

        // The log entry is shown only when LOG_ENABLED is set; GONE also removes the space it
        // takes, while its click listener stays attached.
        if (AppConstants.LOG_ENABLED) {
            logView.setVisibility(View.VISIBLE);
        } else {
            logView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_update:
                    // The package name is appended straight onto UPDATE_URL, and ACTION_VIEW lets
                    // the system choose the app that opens the result.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.UPDATE_URL + context.getPackageName()));
                    startActivity(viewIntent);
                    overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.log:
                    startActivity(new Intent(context, MainActivity.class));
                    overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            // Any exception from either branch lands here, such as the ActivityNotFoundException
            // thrown when no app can open the link. The fallback URL is then opened even when the
            // click that failed was the log entry.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.UPDATE_FALLBACK_URL + context.getPackageName()));
            startActivity(intent);
            overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen, returning to the activity that started it.
        finish();
    }
}
