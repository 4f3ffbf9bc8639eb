/*
 * Lets the user search transactions by text and shows the results in an animated list with sticky
 * headers. onCreate wires the toolbar and three buttons to onClick. The submit button validates
 * transSearchField, shows a non-cancellable progress dialog and sends a request through
 * RequestSender with this activity as callback. The reply arrives in onResponse, which dismisses
 * the dialog and either rebuilds the list from the shared ApiUrls.transactions collection or shows
 * a warning. Outside listener classes reach the private searchField and adapter through the static
 * getters.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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

import unnamed.ApiUrls;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.RequestSender;
import unnamed.ResponseListener;
import unnamed.TransactionItemClickListener;
import unnamed.TransactionBackClickListener;
import unnamed.TransactionListAdapter;
import unnamed.TransactionSearchWatcher;
import unnamed.UserSession;

public class TransactionActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String logTag = TransactionActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and used wherever a Context is needed for dialogs, requests
     * and the adapter.
     */
    Context context;
    ResponseListener callback;
    AlphaInAnimationAdapter adapter;
    private Toolbar toolbar;
    private LinearLayout searchBar;
    /**
     * Receives TransactionSearchWatcher from loadTransactionList and is cleared when the bar
     * closes. The text sent to the server comes from transSearchField instead.
     */
    private EditText searchField;
    private EditText transSearchField;
    private ProgressDialog progressDialog;
    private TransactionListAdapter transactionAdapter;
    private CoordinatorLayout coordinatorLayout;
    private UserSession session;

    public static EditText getSearchField(TransactionActivity transactionActivity) {
        return transactionActivity.searchField;
    }

    private void searchTransactions(String searchText) {
        try {
            // When offline, nothing is sent and no progress dialog opens; only the warning in the
            // else branch appears.
            if (NetworkHelper.instance.isConnected(context)) {
                this.progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                // The progress dialog cannot be cancelled and is dismissed only in
                // onResponse, so every request sent must end in a callback.
                this.showProgress();
                // The request body holds the session id from UserSession, the trimmed search text
                // and the platform marker.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, session.getSessionId());
                params.put(AppConstants.PARAM_SEARCH_TEXT, searchText);
                params.put(AppConstants.PARAM_PLATFORM, AppConstants.PLATFORM_ANDROID);
                // callback is this activity, set in onCreate, so the reply lands in onResponse.
                RequestSender.getInstance(context).sendRequest(callback, AppConstants.URL_TRANSACTIONS, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.network_conn)).show();
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    public static TransactionListAdapter getTransactionAdapter(TransactionActivity transactionActivity) {
        return transactionActivity.transactionAdapter;
    }

    private boolean isSearchInputValid() {
        boolean isValid = false;
        try {
            // The text is trimmed first, so an entry of only spaces counts as empty: "  " trims to
            // length 0 and fails.
            if (transSearchField.getText().toString().trim().length() < 1) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.enter_trans_search)).show();
            } else {
                isValid = true;
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
        return isValid;
    }

    private void showProgress() {
        // Checking isShowing first means a second search while one is pending does not show the
        // dialog twice. hideProgress mirrors this check.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String type, String result) {
        try {
            // The dialog is dismissed before the type is examined, so even when a branch below
            // throws (for instance on a null type) it does not stay up.
            hideProgress();
            // "TRANS" rebuilds the list, "ELSE" and "ERROR" display the server's result text, and
            // any other type shows the generic server message.
            if (type.equals("TRANS")) {
                loadTransactionList();
            } else if (type.equals("ELSE")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops)).setContentText(result).show();
            } else if (type.equals("ERROR")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops)).setContentText(result).show();
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter chain on every call: TransactionListAdapter is wrapped by
     * AlphaInAnimationAdapter, then by StickyListHeadersAdapterDecorator, which the list receives.
     */
    public void loadTransactionList() {
        try {
            StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // The adapter is built over the shared ApiUrls.transactions collection as it stands at
            // this call.
            transactionAdapter = new TransactionListAdapter(context, ApiUrls.transactions);
            stickyListHeadersListView.setOnItemClickListener(new TransactionItemClickListener(this));
            // The watcher is attached only when there are rows. Each call with rows adds another
            // watcher, because addTextChangedListener keeps the earlier ones.
            if (ApiUrls.transactions.size() > 0) {
                searchField.addTextChangedListener(new TransactionSearchWatcher(this));
            }
            adapter = new AlphaInAnimationAdapter(transactionAdapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(adapter);
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyListHeadersListView));
            // assert only checks when assertions are enabled. Otherwise a null animator fails on
            // the next line and lands in the catch, leaving the list with its previous adapter.
            assert (adapter.getViewAnimator() != null);
            // The fade-in takes 500 ms, and the header decorator below is given the same duration.
            adapter.getViewAnimator().setAnimationDurationMillis(500);
            assert (headerAdapter.getViewAnimator() != null);
            headerAdapter.getViewAnimator().setAnimationDurationMillis(500);
            // The list gets the decorator rather than transactionAdapter, so both the fade and the
            // sticky headers apply.
            stickyListHeadersListView.setAdapter(headerAdapter);
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    // Only reveals the bar; the search itself is sent from search_btn1.
                    this.searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_btn1:
                    try {
                        if (isSearchInputValid()) {
                            searchTransactions(transSearchField.getText().toString().trim());
                            // Runs after the text has been read and sent, so clearing does not
                            // affect the request.
                            transSearchField.setText("");
                            InputMethodManager inputManager = (InputMethodManager) this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // getCurrentFocus can return null when no view has focus. The
                            // resulting exception goes to the inner catch, which clears the field
                            // again after the request has already gone out.
                            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Set whether or not the input was valid, so the keyboard stays hidden
                        // when the window next gains focus.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception exception) {
                        transSearchField.setText("");
                        FirebaseCrash.log(logTag);
                        FirebaseCrash.report(exception);
                        exception.printStackTrace();
                    }
                    break;
                case R.id.search_x:
                    this.searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Uses searchBar's window token, so the keyboard is dismissed for that
                        // window even if focus has moved. Any failure here is ignored.
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    } catch (Exception e) {
                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // setText("") fires any TextWatcher on searchField, including those added by
                    // loadTransactionList.
                    this.searchField.setText("");
                    break;
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before setContentView so the keyboard does not open for the first focused field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.activity_transaction);
        this.context = this;
        // Requests are given this activity as the callback, so their results return to
        // onResponse.
        this.callback = this;
        this.session = new UserSession(context);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(AppConstants.TRANSACTION_TITLE);
        this.setSupportActionBar(toolbar);
        this.toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        this.toolbar.setNavigationOnClickListener(new TransactionBackClickListener(this));
        this.findViewById(R.id.search_btn).setOnClickListener(this);
        this.findViewById(R.id.search_x).setOnClickListener(this);
        this.searchBar = (LinearLayout) this.findViewById(R.id.search_bar);
        this.searchField = (EditText) this.findViewById(R.id.search_field);
        this.transSearchField = (EditText) this.findViewById(R.id.search_trans);
        // Created before search_btn1 gets its listener on the last line, so a search cannot reach
        // showProgress with a null dialog. It is non-cancellable, so Back cannot dismiss it while
        // a request is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        this.findViewById(R.id.search_btn1).setOnClickListener(this);
    }
}
