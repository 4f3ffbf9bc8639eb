package com.alrotia.net.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;
import com.alrotia.net.rbldmr.activity.RBLTabsActivity;

import unnamed.AltMoreFragment;
import unnamed.AppConstants;
import unnamed.BasicMoreFragment;
import unnamed.CustomClickListener;
import unnamed.CustomFragmentPagerAdapter;
import unnamed.ListActionListener;
import unnamed.MoreFragment;
import unnamed.MoreMenuFragment;
import unnamed.RechargeResponse;
import unnamed.RechargeTabsFragment;
import unnamed.ShortMoreFragment;
import unnamed.UserSession;

/**
 * Home screen of every role: two pages, the recharge tabs and the role's More menu. The toolbar
 * shows who is signed in with their balance (read again each time the screen is shown, and when a
 * profile screen reports a change) and opens the reports, and for a retailer ("Vendor") its panel.
 * The money-transfer link opens the sender registration until the user has a remitter code, then
 * the money-transfer tabs.
 */
public class CustomActivity extends AppCompatActivity implements ListActionListener {
    private UserSession session;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        session = new UserSession(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        AppConstants.APP_LIST_LISTENER = this;

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new RechargeTabsFragment(), getString(R.string.home_recharge));
        adapter.addFragment(createMenu(session.getRole()), getString(R.string.home_more));
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        View moneyTransfer = findViewById(R.id.money_transfer);
        moneyTransfer.setVisibility(session.getDmrEnabled().equals("true") ? View.VISIBLE : View.GONE);
        moneyTransfer.setOnClickListener(new CustomClickListener(this));
    }

    /** The More menu of the role (Dealer, MDealer, SDealer, Vendor; any other role the basic one). */
    private static Fragment createMenu(String role) {
        if (role.equals("Dealer")) {
            return new MoreFragment();
        } else if (role.equals("MDealer")) {
            return new AltMoreFragment();
        } else if (role.equals("SDealer")) {
            return new MoreMenuFragment();
        } else if (role.equals("Vendor")) {
            return new ShortMoreFragment();
        }
        return new BasicMoreFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTransactionResult(session, null, "", "");
    }

    /** Opens money transfer: the sender registration first, the transfer tabs once registered. */
    public void handleClick() {
        Class<?> next = session.getRemitterCode().isEmpty() ? RBLCreateSenderActivity.class : RBLTabsActivity.class;
        startActivity(new Intent(this, next));
        overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
    }

    @Override
    public void onTransactionResult(UserSession session, RechargeResponse response, String status, String message) {
        toolbar.setSubtitle(session.getFirstName() + " " + session.getLastName() + "  " + getString(R.string.home_balance) + session.get("balance"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.home_reports);
        if (session.getRole().equals("Vendor")) {
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.home_vendor_panel);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> next = item.getItemId() == 1 ? ReportActivity.class : VendorPanelActivity.class;
        startActivity(new Intent(this, next));
        overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (AppConstants.APP_LIST_LISTENER == this) {
            AppConstants.APP_LIST_LISTENER = null;
        }
        super.onDestroy();
    }
}
