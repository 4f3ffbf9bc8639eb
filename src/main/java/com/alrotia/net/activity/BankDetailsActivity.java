/*
 * Lists the user's bank details and lets the user filter them by text. onCreate sends the request
 * at once and then attaches a pull listener. requestBanks posts the user id and source through
 * BankListTask with this activity as listener and shows a progress dialog while it waits.
 * onResponse closes the dialog and the pull spinner, then on status BANK builds the list from
 * AppData.bankList in populateList; other statuses show a warning. The public static methods let
 * helper classes holding this activity start a request and reach the search field and adapter.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import unnamed.BankDetailsBackListener;
import unnamed.BankDetailsRefreshListener;
import unnamed.BankDetailsItemClickListener;
import unnamed.BankSearchFieldWatcher;
import unnamed.BankListAdapter;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.BankListTask;
import unnamed.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

public class BankDetailsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = BankDetailsActivity.class.getSimpleName();

    /**
     * Supplies the user id sent with the request.
     */
    private UserSession sessionManager;
    /**
     * Shown for each request that goes out, from onCreate or a pull, and dismissed in onResponse.
     */
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    /**
     * A pull shows its own spinner while the progress dialog is also up; onResponse stops both.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout searchBar;
    private EditText searchField;
    /**
     * Replaced by populateList on each successful response and null before the first.
     */
    private BankListAdapter bankAdapter;

    /**
     * Holds the fade-in adapter that populateList wraps in the sticky-header decorator.
     */
    AlphaInAnimationAdapter headerAdapter;

    Context context;
    ResponseListener responseListener;

    // Accessors used by the listener and watcher classes
    public static void loadBanks(BankDetailsActivity activity) {
        // Lets code outside the class send the same request onCreate sends.
        activity.requestBanks();
    }

    public static EditText getSearchField(BankDetailsActivity activity) {
        return activity.searchField;
    }

    public static BankListAdapter getBankAdapter(BankDetailsActivity activity) {
        return activity.bankAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens with the soft keyboard kept hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank);

        context = this;
        responseListener = this;

        sessionManager = new UserSession(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.BANK_DETAILS_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar arrow is handled by BankDetailsBackListener; the hardware back key by
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new BankDetailsBackListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while waiting; it stays up until
        // onResponse dismisses it.
        progressDialog.setCancelable(false);

        // The list loads as soon as the screen opens; the pull listener is attached afterwards.
        requestBanks();

        try {
            swipeRefreshLayout.setOnRefreshListener(new BankDetailsRefreshListener(this));
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    private void requestBanks() {

        try {
            // When offline the progress dialog is never shown, so only a pull spinner needs
            // stopping.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                // The message is set before the dialog is shown, so it opens with the text already
                // in place.
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();

                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put(AppConstants.PARAM_USER_ID, sessionManager.getUserId());
                // Only the user id and source are sent; unlike the fills request there are no
                // dates or search criteria.
                jsonParams.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_VALUE);

                // Sent through BankListTask rather than RequestSender. The success status to
                // expect is "BANK".
                BankListTask.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.BANK_DETAILS_URL, jsonParams);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        // The check keeps a second call from showing an already open dialog again; hideProgress is
        // guarded the same way.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*******************
     * Event Handlers***
     *******************/

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    // Hiding the bar also clears the query, which fires any watcher on searchField
                    // with empty text.
                    searchBar.setVisibility(View.GONE);
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String status, String message) {
        try {
            // The dialog and spinner are stopped before the status is read, so they end for every
            // reply, including an unknown one.
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // BANK is the success status for this list; a null status throws here and only reaches
            // the catch below.
            if (status.equals("BANK")) {
                populateList();
            } else if (status.equals("ELSE")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    public void populateList() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Built from whatever AppData.bankList holds when the BANK reply arrives.
            bankAdapter = new BankListAdapter(this, AppData.bankList);
            stickyList.setOnItemClickListener(new BankDetailsItemClickListener(this));
            searchField.addTextChangedListener(new BankSearchFieldWatcher(this));
            // The fade-in adapter wraps the bank adapter and the sticky-header decorator wraps
            // that; the list view wrapper is set before the animators are configured.
            headerAdapter = new AlphaInAnimationAdapter(bankAdapter);
            StickyListHeadersAdapterDecorator headerWrapper = new StickyListHeadersAdapterDecorator(headerAdapter);
            headerWrapper.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            assert headerAdapter.getViewAnimator() != null;
            // Rows start fading in after a 500 ms delay.
            headerAdapter.getViewAnimator().setInitialDelayMillis(500);
            assert headerWrapper.getViewAnimator() != null;
            headerWrapper.getViewAnimator().setInitialDelayMillis(500);

            // The new wrapped adapter replaces any earlier list in full.
            stickyList.setAdapter(headerWrapper);
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }

}
