/*
 * Menu screen whose three buttons open the create-user, user-list and credit/debit screens.
 * onCreate sets the toolbar with its back listener and registers this activity as the click
 * listener for the three buttons, and onClick maps each button id to its target activity.
 */
package com.alrotia.net.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import unnamed.VendorPanelBackClickListener;

public class VendorPanelActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = VendorPanelActivity.class.getSimpleName();
    Context context;
    private Toolbar toolbar;

    @Override
    public void onClick(View view) {
        try {
            // Each handled id starts its screen and then applies the same enter and exit animation
            // pair; any other view id is ignored.
            switch (view.getId()) {
                case R.id.add_user:
                    startActivity(new Intent(context, CreateUserActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.user_list:
                    startActivity(new Intent(context, UserListActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.credit_debit:
                    startActivity(new Intent(context, CreditandDebitActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the menu opens, since the screen has no text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_vendor);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.VENDOR_PANEL_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new VendorPanelBackClickListener(this));
        findViewById(R.id.add_user).setOnClickListener(this);
        findViewById(R.id.credit_debit).setOnClickListener(this);
        findViewById(R.id.user_list).setOnClickListener(this);
    }
}
