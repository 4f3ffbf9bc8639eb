/*
 * Shows the session user's payment requests in a sticky-header list, with pull-to-refresh and a
 * search bar that can be shown or hidden. onCreate wires the views and calls fetchRequests, which
 * posts the session id through UserRequestListTask with this activity as listener. onResponse then
 * rebuilds the list in setupList or shows a warning. The adapter calls onRefresh after its own
 * actions, which fetches again. The static flag AppConstants.paymentRequestsLoaded is set by
 * setupList and decides whether later fetches show the blocking progress dialog.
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

import unnamed.AppConstants;
import unnamed.ApiUrls;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import android.support.v7.app.AppCompatActivity;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.UserPaymentRequestBackClickListener;
import unnamed.PaymentRequestItemClickListener;
import unnamed.PaymentRequestRefreshCallback;
import unnamed.RefreshCallback;
import unnamed.UserRequestListAdapter;
import unnamed.UserRequestListTask;
import unnamed.ResponseListener;
import unnamed.SearchTextWatcher;
import unnamed.UserSession;

/**
 * Lists the user's payment requests. The activity is its own network response listener and refresh
 * callback, so every fetch ends in onResponse or onRefresh below.
 */
public class UserPaymentRequestActivity extends AppCompatActivity implements View.OnClickListener, RefreshCallback, ResponseListener {

    /**
     * Label attached to every crash log written by the catch blocks below.
     */
    private static final String TAG = UserPaymentRequestActivity.class.getSimpleName();
    Context context;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private UserSession preferences;
    private LinearLayout searchBar;
    AlphaInAnimationAdapter animationAdapter;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both listener fields hold this activity, set in onCreate; volleyListener is handed to the
     * request task and adapterListener to each new adapter, so replies and refresh requests come
     * back to onResponse and onRefresh.
     */
    ResponseListener volleyListener;
    RefreshCallback adapterListener;
    private UserRequestListAdapter adapter;
    private EditText searchField;

    /**
     * Static accessors expose private fields to classes outside the activity; getAdapter returns
     * null until setupList has created an adapter.
     */
    public static EditText getSearchField(UserPaymentRequestActivity instance) {
        return instance.searchField;
    }

    public static UserRequestListAdapter getAdapter(UserPaymentRequestActivity instance) {
        return instance.adapter;
    }

    /**
     * The isShowing checks let both helpers be called whatever the dialog's state, e.g.
     * hideProgress from onDestroy when no fetch was running.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public void onResponse(String result, String requestData) {
        try {
            hideProgress();
            // Stops the swipe spinner on every reply, whether the fetch came from a pull, onCreate
            // or onRefresh.
            swipeRefreshLayout.setRefreshing(false);
            // "REQ" and "ELSE" both rebuild the list from the shared ApiUrls.paymentRequests data;
            // "ERROR" shows requestData as the message; any other result shows the generic server
            // message.
            if (result.equals("REQ")) {
                setupList();
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(requestData)
                        .show();
            } else if (result.equals("ELSE")) {
                setupList();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            // Failures are reported to Firebase Crash under TAG and not rethrown, so the activity
            // stays open.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The adapter calls this after an accept or a reject went through, to fetch the list again
     * with the same progress-dialog rule as on open. The arguments are not used.
     */
    @Override
    public void onRefresh(String errorMessage, String requestType, String requestCode) {
        fetchRequests(AppConstants.paymentRequestsLoaded);
    }

    /**
     * withProgress only decides whether the blocking progress dialog is shown. When offline, no
     * request is sent and no onResponse will follow.
     */
    public void fetchRequests(boolean withProgress) {
        try {
            // When offline nothing is sent, so the spinner must be cleared here because no
            // onResponse will come to clear it.
            if (NetworkHelper.instance.isConnected(context)) {
                if (withProgress) {
                    progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                    showProgress();
                }
                // The request body holds the session id and one fixed default parameter.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_ID, preferences.getSessionId());
                params.put(AppConstants.KEY_DEFAULT_PARAM, AppConstants.DEFAULT_PARAM_VALUE);
                // Returns at once; the reply arrives later in onResponse through volleyListener.
                UserRequestListTask.getInstance(context).sendRequest(volleyListener, AppConstants.PAYMENT_REQUEST_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    public void setupList() {
        try {
            // Each call builds a new adapter from ApiUrls.paymentRequests, wraps it in an alpha
            // fade-in adapter and then a sticky-header decorator, and installs that on the list,
            // replacing what a previous call set up.
            StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // from now on fetches show the progress dialog
            AppConstants.paymentRequestsLoaded = true;
            // Passing adapterListener (this activity) lets the adapter trigger onRefresh after an
            // accept or reject.
            adapter = new UserRequestListAdapter(this, ApiUrls.paymentRequests, adapterListener);
            stickyListHeadersListView.setOnItemClickListener(new PaymentRequestItemClickListener(this));
            searchField = (EditText) findViewById(R.id.search_field);
            searchField.addTextChangedListener(new SearchTextWatcher(this));
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            // The decorator animates through this wrapper around the list view.
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyListHeadersListView));
            assert animationAdapter.getViewAnimator() != null;
            // Both the fade-in adapter and the header decorator space their item animations 500 ms
            // apart.
            animationAdapter.getViewAnimator().setAnimationDelayMillis(500);
            assert headerAdapter.getViewAnimator() != null;
            headerAdapter.getViewAnimator().setAnimationDelayMillis(500);
            stickyListHeadersListView.setAdapter(headerAdapter);
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // search_btn only reveals the search bar; search_x hides it, closes the keyboard and
            // empties the query.
            switch (view.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Own try block so a failure closing the keyboard still lets the query be
                        // cleared below.
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Setting the text fires the field's text watchers, so a SearchTextWatcher
                    // added in setupList sees the empty query.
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
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_requestlist);
        context = this;
        adapterListener = this;
        volleyListener = this;
        preferences = new UserSession(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_payment_req));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new UserPaymentRequestBackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(this);
        // Not cancelable; it is closed by hideProgress in onResponse, or when the screen is destroyed.
        progressDialog.setCancelable(false);
        // The first fetch shows the progress dialog only if paymentRequestsLoaded is already true,
        // meaning setupList ran earlier in this process; otherwise it loads without the dialog.
        fetchRequests(AppConstants.paymentRequestsLoaded);
        try {
            // Pull-to-refresh goes through PaymentRequestRefreshCallback, which is given this
            // activity.
            swipeRefreshLayout.setOnRefreshListener(new PaymentRequestRefreshCallback(this));
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a showing dialog from outliving its window when the screen closes
        // mid-fetch.
        hideProgress();
        super.onDestroy();
    }
}
