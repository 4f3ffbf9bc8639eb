/*
 * Shows a dealer menu whose buttons open user creation, credit/debit, and three user-list screens,
 * and every launch uses the same slide transition. onCreate reads string flags from UserSession to
 * relabel or hide the credit/debit entry and to make list buttons invisible, then registers this
 * activity as the click listener of each button. onClick maps the clicked view's id to the target
 * activity and, for the lists, to the user type passed along. Exceptions during navigation are
 * reported to FirebaseCrash instead of escaping.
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
import unnamed.DealerPanelBackListener;
import unnamed.UserSession;
import android.support.v7.app.AppCompatActivity;

/**
 * This activity implements the Dealer Panel
 * 1. page will show add users, retailer list, distributor, master distributor and
 * credit debit
 * */
public class DealerPanelActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag written to FirebaseCrash.log before each report so crash reports identify this screen.
     */
    public static final String simpleName = DealerPanelActivity.class.getSimpleName();
    //Context reference
    Context context;
    //Session manager class
    UserSession sessionManager;
    //label for credit debit
    private TextView creditDebitLabel;
    private Toolbar toolbar;


    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            // Ids that match no case fall out of the switch and do nothing.
            switch (v.getId()) {
                case R.id.add_user:
                    intent=new Intent(context,CreateUserActivity.class);
                    // The transition override runs right after startActivity so that it applies to
                    // this launch.
                    startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.credit_debit:
                    intent = new Intent(context, CreditandDebitActivity.class);
                    startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.retailer_list:
                    intent = new Intent(context, UserListActivity.class);
                    // One UserListActivity serves all three lists; only the USER_TYPE extra
                    // differs ("Vendor", "Dealer" or "MDealer"), so the list shown depends
                    // entirely on this string.
                    intent.putExtra(AppConstants.USER_TYPE,"Vendor");
                    startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.distributor_list:
                    intent = new Intent(context, UserListActivity.class);
                    intent.putExtra(AppConstants.USER_TYPE, "Dealer");
                    startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.masterdistributor_list:
                    intent = new Intent(context, UserListActivity.class);
                    intent.putExtra(AppConstants.USER_TYPE, "MDealer");
                    startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }

        } catch (Exception e) {
            // Any failure while launching is logged with the screen tag and reported, and the menu
            // stays open.
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Hide the soft keyboard till click
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_dealer);
        // Assigned before any listener is registered, because onClick relies on it.
        context = this;

        //initialize the session class
        sessionManager = new UserSession(getApplicationContext());

        //setup the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.DEALER_PANEL_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Back navigation is handled by DealerPanelBackListener, which receives this activity.
        toolbar.setNavigationOnClickListener(new DealerPanelBackListener(this));

        //setup credit debit text field
        creditDebitLabel = (TextView) findViewById(R.id.credit_debit);
        // Flags are stored as strings and compared exactly. Any value other than "true" hides the
        // entry. When it is enabled and debit is "false", the label reads credit only; otherwise
        // the layout's own text stays.
        if(sessionManager.getCreditDebitEnabled().equals("true")){
            if(sessionManager.getDebitEnabled().equals("false")){
                creditDebitLabel.setText(getString(R.string.credit));
            }
        }else{
            creditDebitLabel.setVisibility(View.GONE);
        }

        //add click listener to the add users button
        findViewById(R.id.add_user).setOnClickListener(this);
        //add click listener to the credit debit button
        findViewById(R.id.credit_debit).setOnClickListener(this);

        if (sessionManager.getAddUserEnabled().equals("false")) {}

        //hide the list buttons that are disabled for this user
        if (sessionManager.getRetailerListEnabled().equals("false")) {findViewById(R.id.retailer_list).setVisibility(View.INVISIBLE);}
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the remaining
        // buttons do not shift.
        if (sessionManager.getDistributorListEnabled().equals("false")) {findViewById(R.id.distributor_list).setVisibility(View.INVISIBLE);}
        if (sessionManager.getMasterDistributorListEnabled().equals("false")) {findViewById(R.id.masterdistributor_list).setVisibility(View.INVISIBLE);}

        //add click listener to the retailer list button
        findViewById(R.id.retailer_list).setOnClickListener(this);
        //add click listener to the distributor list button
        findViewById(R.id.distributor_list).setOnClickListener(this);
        //add click listener to the master distributor list button
        findViewById(R.id.masterdistributor_list).setOnClickListener(this);


    }
}
