/*
 * Shows a panel of entries for adding users, crediting or debiting, and listing users of three
 * types; each entry opens another activity with a slide animation. onCreate reads feature flags
 * from UserSession as strings, then hides or relabels entries before attaching click listeners.
 * onClick maps each entry's view id to its target activity. The three list entries all open
 * UserListActivity and differ only in the EXTRA_USER_TYPE value they pass.
 */
package com.alrotia.net.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import unnamed.SDealerBackClickListener;
import unnamed.UserSession;

public class SDealerPanelActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = SDealerPanelActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate; onClick casts it back to Activity to set the transition.
     */
    Context context;
    UserSession sessionPrefs;
    private Toolbar toolbar;
    private TextView creditDebitLabel;

    @Override
    public void onClick(View view) {
        try {
            Intent i;
            switch (view.getId()) {
                case R.id.add_user:
                    // The transition is applied right after startActivity, which is when
                    // overridePendingTransition takes effect.
                    i = new Intent(context, CreateUserActivity.class);
                    startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.credit_debit:
                    i = new Intent(context, CreditandDebitActivity.class);
                    startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.retailer_list:
                    i = new Intent(context, UserListActivity.class);
                    // The user-type string is the only difference between the three list cases:
                    // "Vendor" here, then "Dealer" and "MDealer" below.
                    i.putExtra(AppConstants.EXTRA_USER_TYPE, "Vendor");
                    startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.distributor_list:
                    i = new Intent(context, UserListActivity.class);
                    i.putExtra(AppConstants.EXTRA_USER_TYPE, "Dealer");
                    startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.masterdistributor_list:
                    i = new Intent(context, UserListActivity.class);
                    i.putExtra(AppConstants.EXTRA_USER_TYPE, "MDealer");
                    startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_sdealer);

        context = this;
        sessionPrefs = new UserSession(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        /**
         * setting the titleObject to the toolbar
         */
        toolbar.setTitle(AppConstants.TITLE_SDEALER);

        /**
         Setting the actionbar to toolbar
         */
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Taps on the back arrow go to SDealerBackClickListener, built with this activity.
        toolbar.setNavigationOnClickListener(new SDealerBackClickListener(this));

        creditDebitLabel= (TextView) findViewById(R.id.credit_debit);
        // The flags are compared as strings. When credit-debit is "true" and debit is "false", the
        // label shows the credit string. When credit-debit is anything other than "true", the
        // entry is removed with GONE. Otherwise the layout's own text stays.
        if(sessionPrefs.getCreditDebitEnabled().equals("true")){
            if(sessionPrefs.getDebitEnabled().equals("false"))
            {
                creditDebitLabel.setText(getString(R.string.credit));
            }
        }
        else{
            creditDebitLabel.setVisibility(View.GONE);
        }

        findViewById(R.id.add_user).setOnClickListener(this);
        findViewById(R.id.credit_debit).setOnClickListener(this);
        if(sessionPrefs.getAddUserEnabled().equals("false")){
        }
        // The list entries use INVISIBLE, so they keep their space in the layout, unlike the GONE
        // credit-debit entry; their click listeners are still attached below.
        if(sessionPrefs.getRetailerListEnabled().equals("false")){
            findViewById(R.id.retailer_list).setVisibility(View.INVISIBLE);
        }
        if(sessionPrefs.getDistributorListEnabled().equals("false")){
            findViewById(R.id.distributor_list).setVisibility(View.INVISIBLE);
        }
        if(sessionPrefs.getMasterDistributorListEnabled().equals("false")){
            findViewById(R.id.masterdistributor_list).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.retailer_list).setOnClickListener(this);
        findViewById(R.id.distributor_list).setOnClickListener(this);
        findViewById(R.id.masterdistributor_list).setOnClickListener(this);
    }
}
