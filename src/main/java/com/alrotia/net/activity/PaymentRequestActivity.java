/*
 * Hosts the two payment-request fragments in a ViewPager with a tab strip. onCreate sets up the
 * toolbar, then builds the pager and tabs in a fixed order: fill the pager adapter, let TabLayout
 * create one tab per page, then replace each tab's view with a custom icon label. That order
 * matters because setupTabs looks up tabs 0 and 1, which exist only after setupWithViewPager. Any
 * exception while building the tabs is reported to FirebaseCrash instead of ending creation.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import unnamed.PaymentRequestBackClickListener;
import unnamed.PaymentRequestPagerAdapter;
import unnamed.UserSession;
import unnamed.PaymentRequestFragment;
import unnamed.PaymentRequestFormFragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Two-tab screen. Tab 0 holds PaymentRequestFormFragment ("Payment Request") and tab 1 holds
 * PaymentRequestFragment ("All Payment Request").
 */
public class PaymentRequestActivity extends AppCompatActivity {
    private static final String TAG = PaymentRequestActivity.class.getSimpleName();
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    Bundle savedState;
    private ProgressDialog progressDialog;
    private UserSession userSession;


    /**
     * The order of addFragment calls sets the page positions; setupTabs relies on exactly two
     * pages in this order.
     */
    private void setupViewPager(ViewPager mViewPager) {
        PaymentRequestPagerAdapter adapter = new PaymentRequestPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new PaymentRequestFormFragment(), "Payment Request");
        adapter.addFragment(new PaymentRequestFragment(), "All Payment Request");
        mViewPager.setAdapter(adapter);
    }

    /**
     * Each tab gets a custom_tab TextView with its string resource as text and its drawable in the
     * top slot, so the icon sits above the label. getTabAt returns null if that tab does not
     * exist, and the resulting exception is caught in onCreate.
     */
    private void setupTabs(){
        // Inflated with a null parent, so the view is not attached to any layout until
        // setCustomView takes it.
        TextView tabOne = (TextView) LayoutInflater.from(this).
                inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_payment));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_request, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(this).
                inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard stays hidden on entry even if a fragment field would otherwise take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_and_list_tabs);

        context = PaymentRequestActivity.this;
        savedState = savedInstanceState;
        userSession = new UserSession(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The back arrow is handled by PaymentRequestBackClickListener, which is given this
        // activity.
        toolbar.setNavigationOnClickListener(new PaymentRequestBackClickListener(PaymentRequestActivity.this));

        try {
            // Tabs
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Creates the tabs from the adapter's pages and titles; setupTabs must come after it
            // to find them.
            tabLayout.setupWithViewPager(viewPager);
            setupTabs();
        }catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }




}
