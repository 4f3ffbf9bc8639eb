/*
 * Lists users of one type fetched from the server when the screen opens, with pull-to-refresh and
 * a name search. onCreate reads the type from the launching intent, titles the toolbar to match,
 * and sends the list request through UserListRequester. Name searches go through
 * UserSearchRequester. Both use this activity as callback, so replies arrive in onResponse, which
 * stops the progress dialog and refresh spinner and rebuilds the animated sticky-header list from
 * the shared ApiUrls.users collection. Outside listener classes reach the private fetch, the
 * search field and the adapter through the static methods.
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

import unnamed.ApiUrls;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.UserListAdapter;
import unnamed.UserListBackClickListener;
import unnamed.UserListItemClickListener;
import unnamed.UserListRefreshCallback;
import unnamed.UserListRequester;
import unnamed.UserSearchRequester;
import unnamed.UserSearchWatcher;
import unnamed.UserSession;

public class UserListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String logTag = UserListActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and used for dialogs and the adapter.
     */
    Context context;
    AlphaInAnimationAdapter adapter;
    /**
     * Also this activity. It is handed to both requesters so every reply comes back to onResponse.
     */
    ResponseListener callback;
    private Toolbar toolbar;
    private LinearLayout searchBar;
    private EditText searchField;
    private EditText userNameField;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefresh;
    private UserListAdapter userAdapter;
    private CoordinatorLayout coordinatorLayout;
    private UserSession session;
    /**
     * Used when the launching intent carries no user type.
     */
    private String userType = "Vendor";

    public static EditText getSearchField(UserListActivity userListActivity) {
        return userListActivity.searchField;
    }

    /**
     * Public static route to the private fetchUsers for callers outside the class; onCreate itself
     * goes through it too.
     */
    public static void loadUsers(UserListActivity userListActivity, String query, String name, boolean showProgress) {
        userListActivity.fetchUsers(query, name, showProgress);
    }

    private void fetchUsers(String query, String name, boolean showProgress) {
        try {
            // Checked with the application context. When offline, the refresh spinner is stopped
            // first, because no reply will reach onResponse to stop it.
            if (!NetworkHelper.instance.isConnected(this.getApplicationContext())) {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.network_conn)).show();
            } else {
                // With showProgress false no dialog opens, and a running SwipeRefreshLayout
                // spinner is the only indicator until onResponse.
                if (showProgress) {
                    this.progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                    this.showProgress();
                }
                // The request carries the session id, the current userType and the platform
                // marker.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, this.session.getSessionId());
                params.put(AppConstants.PARAM_USER_TYPE, this.userType);
                params.put(AppConstants.PARAM_PLATFORM, AppConstants.PLATFORM_ANDROID);
                // The requester is fetched with the application context, and the reply goes to
                // callback.
                UserListRequester.getInstance(this.getApplicationContext()).sendRequest(callback, AppConstants.URL_USER_LIST, params);
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    public static UserListAdapter getUserAdapter(UserListActivity userListActivity) {
        return userListActivity.userAdapter;
    }

    private void searchUsers(String name, String quantity, boolean showProgress) {
        try {
            if (NetworkHelper.instance.isConnected(this.getApplicationContext())) {
                if (showProgress) {
                    this.progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                    this.showProgress();
                }
                // Unlike fetchUsers, the body carries the name but no user type.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, session.getSessionId());
                params.put(AppConstants.PARAM_USER_NAME, name);
                params.put(AppConstants.PARAM_PLATFORM, AppConstants.PLATFORM_ANDROID);
                UserSearchRequester.getInstance(this.getApplicationContext()).sendRequest(callback, AppConstants.URL_USER_SEARCH, params);
            } else {
                // This offline path leaves the swipe spinner as it is, unlike fetchUsers.
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.network_conn)).show();
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    private boolean isSearchInputValid() {
        boolean isValid = false;
        try {
            // Trimmed first, so "  " has length 0; the warning shows, false is returned and
            // onClick sends nothing.
            if (userNameField.getText().toString().trim().length() < 1) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.username_name)).show();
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
            hideProgress();
            // The spinner is stopped on every reply, errors included, before the type is examined.
            swipeRefresh.setRefreshing(false);
            // "USER" rebuilds the list, "ELSE" and "ERROR" show the server's result text, and
            // other types show the generic server message.
            if (type.equals("USER")) {
                loadUserList();
            } else if (type.equals("ELSE")) {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(result).show();
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(result).show();
            } else {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.server)).show();
            }
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
    }

    public void loadUserList() {
        try {
            StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) this.findViewById(R.id.activity_stickylistheaders_listview);
            stickyListHeadersListView.setBackgroundResource(R.drawable.background_media);
            // Sets a shared static flag. onCreate passes AppConstants.SHOW_LOADING as
            // showProgress, so once any list has loaded in the process, later instances show the
            // dialog for their first fetch.
            AppConstants.SHOW_LOADING = true;
            // Built over the shared ApiUrls.users collection as it stands at this call.
            UserListActivity.this.userAdapter = new UserListAdapter(UserListActivity.this,
                    ApiUrls.users, null);
            stickyListHeadersListView.setOnItemClickListener(new UserListItemClickListener(this));
            // searchField is looked up again and given another UserSearchWatcher on every call.
            // Earlier watchers stay attached, because addTextChangedListener appends.
            this.searchField = (EditText) this.findViewById(R.id.search_field);
            this.searchField.addTextChangedListener(new UserSearchWatcher(this));
            adapter = new AlphaInAnimationAdapter(userAdapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(adapter);
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyListHeadersListView));
            // assert only checks when assertions are enabled. Otherwise a null animator fails on
            // the next line and lands in the catch, leaving the previous adapter in place.
            assert (adapter.getViewAnimator() != null);
            adapter.getViewAnimator().setAnimationDurationMillis(500);
            assert (headerAdapter.getViewAnimator() != null);
            headerAdapter.getViewAnimator().setAnimationDurationMillis(500);
            // The list receives the decorator, so the 500 ms fade and the sticky headers both
            // apply.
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
                    this.searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    this.searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing fires any UserSearchWatcher attached by loadUserList.
                    this.searchField.setText("");
                    break;
                case R.id.search:
                    try {
                        if (isSearchInputValid()) {
                            searchUsers(userNameField.getText().toString().trim(), null, true);
                            // Runs after the trimmed text has been read and sent, so the request
                            // is unaffected.
                            userNameField.setText("");
                        }
                        // The keyboard is hidden whether or not validation passed.
                        InputMethodManager inputManager = (InputMethodManager) this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
        this.setContentView(R.layout.activity_user);
        this.context = this;
        this.callback = this;
        this.session = new UserSession(this.getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        // Assigned before loadUsers runs below, because fetchUsers' offline branch calls
        // setRefreshing on it.
        this.swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.session = new UserSession(this.getApplicationContext());
        try {
            // A missing or non-String value under the key leaves the default userType.
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                userType = extras.getString(AppConstants.PARAM_USER_TYPE, userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The comparison is case-sensitive against "Vendor", "Dealer" and "MDealer"; any other
        // value, e.g. "vendor", takes the last title.
        if (userType.equals("Vendor")) {
            this.toolbar.setTitle(this.getResources().getString(R.string.user_list_D));
        } else if (userType.equals("Dealer")) {
            this.toolbar.setTitle(this.getResources().getString(R.string.user_list_S));
        } else if (userType.equals("MDealer")) {
            this.toolbar.setTitle(this.getResources().getString(R.string.user_list_MD));
        } else {
            this.toolbar.setTitle(this.getResources().getString(R.string.user_list_V));
        }

        this.setSupportActionBar(toolbar);
        this.toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        this.toolbar.setNavigationOnClickListener(new UserListBackClickListener(this));

        this.findViewById(R.id.search_btn).setOnClickListener(this);
        this.findViewById(R.id.search_x).setOnClickListener(this);
        this.searchBar = (LinearLayout) this.findViewById(R.id.search_bar);
        this.searchField = (EditText) this.findViewById(R.id.search_field);

        // Created before loadUsers, which may show it when showProgress is true. It is
        // non-cancellable, so only onResponse or onDestroy dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The first fetch goes out here, before the refresh listener and the search button are
        // wired.
        UserListActivity.loadUsers(this, AppConstants.INITIAL_QUERY, AppConstants.INITIAL_NAME, AppConstants.SHOW_LOADING);

        try {
            // After this, a pull gesture hands control to UserListRefreshCallback.
            swipeRefresh.setOnRefreshListener(new UserListRefreshCallback(this));
        } catch (Exception exception) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(exception);
            exception.printStackTrace();
        }
        // Not used by the first fetch, but it must be set before the search button's listener on
        // the next line can fire.
        userNameField = (EditText) this.findViewById(R.id.user_name);
        this.findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so a dialog still open from a pending request is not
        // left on a window that is going away.
        hideProgress();
        super.onDestroy();
    }
}
