package com.alrotia.net.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BeneficiaryListFragment;
import unnamed.BeneficiaryListHandler;
import unnamed.NetworkHelper;
import unnamed.RblCreateBeneFragment;
import unnamed.ResponseListener;
import unnamed.SharedData;
import unnamed.TabsBackClickListener;
import unnamed.TabsPagerAdapter;
import unnamed.TransactionListFragment;
import unnamed.TransactionListHandler;
import unnamed.UserSession;

/**
 * The money-transfer hub: tabs to add a beneficiary, list the remitter's beneficiaries and list
 * the transfers. The list tabs show what is loaded when they are built, so the lists are emptied,
 * then the beneficiaries and the transfers are fetched before the tabs are set up.
 */
public class RBLTabsActivity extends AppCompatActivity implements ResponseListener {
    public static final String TAG = RBLTabsActivity.class.getSimpleName();
    public Context context;
    private ProgressDialog progressDialog;
    private UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_tabs);
        context = this;
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.money_transfer));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new TabsBackClickListener(this));

        // The handlers leave these lists alone when a reply has no rows: another user's stay out.
        SharedData.beneficiaryList.clear();
        SharedData.transactionList.clear();
        if (NetworkHelper.instance.isConnected(context)) {
            progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
            progressDialog.show();
            BeneficiaryListHandler.getInstance(context).sendRequest(this, AppConstants.URL_BENEFICIARY_LIST, listParams());
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            setupTabs();
        }
    }

    /** The same values the list tabs send when they are pulled to refresh. */
    private Map<String, String> listParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_USER_ID, session.getUserId());
        params.put("SessionID", session.getSessionId());
        params.put("RemitterCode", session.getRemitterCode());
        params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_VALUE);
        return params;
    }

    /**
     * The beneficiaries' answer (BDL0, BDL1) leads to the history request, whose answer (RGH0,
     * RGH1, ERROR) leads to the tabs; an ERROR (of either request) shows its message first.
     */
    @Override
    public void onResponse(String word, String message) {
        try {
            if (word.startsWith("BDL")) {
                TransactionListHandler.getInstance(context).sendRequest(this, AppConstants.URL_TRANSACTION_LIST, listParams());
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (word.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
            setupTabs();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    private void setupTabs() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabsPagerAdapter adapter = new TabsPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new RblCreateBeneFragment(), getString(R.string.tab_add_beneficiary));
        adapter.addFragment(new BeneficiaryListFragment(), getString(R.string.tab_beneficiaries));
        adapter.addFragment(new TransactionListFragment(), getString(R.string.tab_history));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
