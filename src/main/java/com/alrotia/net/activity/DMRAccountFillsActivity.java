/*
 * Fetches account fills for a from and to date and shows them in a sticky-header list with a
 * fade-in animation. onCreate binds the views, puts today into both date fields and the picker
 * values, then calls fetchFills. fetchFills records the dates, turns on the pull-to-refresh
 * spinner and sends the parameters through FillsRequestManager, passing this activity as the
 * listener. onResponse stops the spinner and either rebuilds the list through setupList or shows a
 * warning dialog. The picker, watcher, click and refresh callbacks are objects of other classes,
 * each constructed with this activity.
 */
package com.alrotia.net.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.AccountListAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import unnamed.DMRAccountFillsSubmitCallback;
import unnamed.DMRAccountFillsFromDateListener;
import unnamed.DMRAccountFillsToDateListener;
import unnamed.DMRAccountFillsItemClickListener;
import unnamed.FillsSearchTextWatcher;
import unnamed.DMRAccountFillsTextWatcher;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.FillsRequestManager;
import unnamed.ResponseListener;
import unnamed.UserSession;

/**
 * Lists account fills between two dates. Both dates start as today and the first fetch runs from
 * onCreate. A successful response rebuilds the list with the dates that were requested.
 */
public class DMRAccountFillsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = DMRAccountFillsActivity.class.getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Null until the first list is built; setupList uses that null to add the search watcher only
     * once.
     */
    AlphaInAnimationAdapter animationAdapter;
    /**
     * Set to this activity in onCreate before the first fetch, and passed to FillsRequestManager
     * by fetchFills.
     */
    ResponseListener responseListener;
    private SwipeRefreshLayout swipeRefresh;
    private AccountListAdapter adapter;
    private UserSession session;
    Context context;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout fromDateLayout;
    private EditText fromDateInput;
    private TextInputLayout toDateLayout;
    private EditText toDateInput;
    private LinearLayout searchBar;
    private EditText searchField;
    private Calendar calendar;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    /**
     * The 1, 1, 2016 starting values are replaced in onCreate by today's date. Months use the
     * zero-based Calendar.MONTH scale that DatePickerDialog also takes, so in March fromMonth
     * holds 2.
     */
    private int fromDay = 1;
    private int fromMonth = 1;
    private int fromYear = 2016;
    private int toDay = 1;
    private int toMonth = 1;
    private int toYear = 2016;
    // The dates of the fills request sent last.
    private String requestedFrom;
    private String requestedTo;

    /**
     * Requests focus for the given view and shows the keyboard
     *
     * @param view view which is to be focused
     */
    private void focusView(View view) {
        // requestFocus returns false when the view cannot take focus. Only on success is the
        // window switched to keep the keyboard visible, and that mode stays until onClick sets it
        // back to always hidden.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Get fills from server for given parameters
     *
     * @param action type of request
     * @param subAction second level of request identification
     * @param fromDate from date parameter as String
     * @param toDate to date parameter as String
     *
     **/
    private void fetchFills(final String action, final String subAction, final String fromDate, final String toDate) {
        try {
            // When offline, nothing is sent and requestedFrom and requestedTo keep the dates of
            // the previous request; the spinner is turned off and a warning is shown.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                // The spinner started here is stopped in onResponse, whatever the response type.
                swipeRefresh.setRefreshing(true);
                // Stored before the request is sent, so the values are in place by the time
                // onResponse calls setupList.
                requestedFrom = fromDate;
                requestedTo = toDate;
                Map<String, String> params = new HashMap<>();
                // Each request carries the session token together with the dates, both action
                // codes and the Android source value.
                params.put(AppConstants.PARAM_ACCESS_KEY, session.getToken());
                params.put(AppConstants.PARAM_FROM_DATE, fromDate);
                params.put(AppConstants.PARAM_TO_DATE, toDate);
                params.put(AppConstants.PARAM_ACTION, action);
                params.put(AppConstants.PARAM_SUB_ACTION, subAction);
                params.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_ANDROID);
                // getInstance receives the application context rather than the activity.
                FillsRequestManager.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.REQUEST_FILLS, params);
            }
            else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }
        catch (Exception e) {
            // Any exception here is sent to Firebase Crash and printed, and the method returns
            // without telling the caller.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Validate from date input on view
     *
     * @return true if the from date is valid
     *
     **/
    private boolean isFromDateValid() {
        // Blank input, where "  " trims to an empty string, and text rejected by
        // NetworkHelper.isValidDate get the same error message and focus. Only an accepted date
        // clears the error and returns true.
        if (fromDateInput.getText().toString().trim().length() < 1) {
            fromDateLayout.setError(getString(R.string.err_msg_date));
            focusView(fromDateInput);
        }
        else {
            if ( ! NetworkHelper.instance.isValidDate(fromDateInput.getText().toString().trim())) {
                fromDateLayout.setError(getString(R.string.err_msg_date));
                focusView(fromDateInput);
            }
            else {
                // Turning error display off also removes an error left by an earlier failed check.
                fromDateLayout.setErrorEnabled(false);
                return true;
            }
        }
        // Both failure branches end here.
        return false;
    }

    /**
     * Validate to date input on view
     *
     * @return true if the to date is valid
     *
     **/
    private boolean isToDateValid() {
        // Same checks as isFromDateValid, applied to the to field and its layout.
        if (toDateInput.getText().toString().trim().length() < 1) {
            toDateLayout.setError(getString(R.string.err_msg_date));
            focusView(toDateInput);
        }
        else {
            if ( ! NetworkHelper.instance.isValidDate(toDateInput.getText().toString().trim())) {
                toDateLayout.setError(getString(R.string.err_msg_date));
                focusView(toDateInput);
            }
            else {
                toDateLayout.setErrorEnabled(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Response handler callback method
     *
     * @param type type of response
     * @param response response message
     *
     **/
    @Override
    public void onResponse(String type, String response) {
        try {
            // The spinner is stopped before the type is examined, so it also stops for error
            // responses.
            swipeRefresh.setRefreshing(false);
            // The response body is not read on success. setupList builds a new adapter from the
            // rows the request stored and the dates it asked for.
            if (type.equals("PAYMENT")) {
                setupList();
            }
            else {
                // "ELSE" and "ERROR" both put the server's response text in the dialog. Any type
                // other than these and "PAYMENT" gets the generic server message.
                if (type.equals("ELSE")) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
                }
                else if (type.equals("ERROR")) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
                }
                else {
                    // context holds this activity, set in onCreate, so this dialog has the same
                    // owner as the two above.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
                }
            }
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Setup List view for data
     *
     **/
    public void setupList() {
        try {
            // The list view is looked up on every rebuild rather than kept in a field.
            StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // The adapter takes the dates that were requested, not edits made to the fields since.
            // A new search starts its list with paging on.
            AppConstants.HAS_MORE = true;
            // Replacing the adapter field also changes what getListAdapter returns to other
            // classes.
            adapter = new AccountListAdapter(this, ApiUrls.dmrAccountFills, requestedFrom, requestedTo);
            // A fresh item click listener is attached with each new list.
            stickyListHeadersListView.setOnItemClickListener(new DMRAccountFillsItemClickListener(this));
            // One watcher serves every list, as it filters the adapter in use: it is added with the
            // first list.
            if (animationAdapter == null)
                searchField.addTextChangedListener(new FillsSearchTextWatcher(this));
            // The wrapping order is AccountListAdapter inside AlphaInAnimationAdapter inside
            // StickyListHeadersAdapterDecorator. The list view gets the outermost one.
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyListHeadersListView));
            // Android runs with Java assertions off by default, so a null animator would instead
            // fail in the next call and land in the catch below, leaving the list view with its
            // previous adapter.
            assert animationAdapter.getViewAnimator() != null;
            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            assert headerAdapter.getViewAnimator() != null;
            // The header animations use the same 500 ms as the row fade-in.
            headerAdapter.getViewAnimator().setAnimationDurationMillis(500);
            // Setting the decorator here discards whatever adapter the list had before.
            stickyListHeadersListView.setAdapter(headerAdapter);
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Open From Date Picker
     *
     **/
    private void showFromDatePicker() {
        try {
            // A new dialog is built on every click and opened at the stored from values, not at
            // the text in the field; a stored month of 2 opens the picker on March.
            fromDatePicker = new DatePickerDialog(this, new DMRAccountFillsFromDateListener(this), fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        }
        catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Open To Date Picker
     *
     **/
    private void showToDatePicker() {
        try {
            // Opens at the stored to values, which onCreate sets equal to the from values.
            toDatePicker = new DatePickerDialog(this, new DMRAccountFillsToDateListener(this), toYear, toMonth, toDay);
            toDatePicker.show();
        }
        catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Hardware back button press callback method
     *
     **/
    @Override
    public void onBackPressed() {
        // finish() closes the screen directly instead of running the default back handling.
        finish();
    }

    /**
     * Click event handler for view
     *
     * @param view Clicked view
     *
     **/
    @Override
    public void onClick(View view) {
        try {
            // Handles the five views given this listener in onCreate; any other id falls through
            // and does nothing.
            switch (view.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;

                case R.id.date_icon2:
                    showToDatePicker();
                    break;

                case R.id.icon_search:
                    try {
                        // && stops at the first failure, so when the from date is bad the to date
                        // is not checked and only one field shows an error.
                        if (isFromDateValid() && isToDateValid()) {
                            fetchFills(AppConstants.ACTION_DMR, AppConstants.SUB_ACTION_DMR, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
                        }
                        // The keyboard is hidden whether or not the fetch was started.
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    }
                    catch(Exception e){
                    }
                    // Runs after any focusView call from validation, so the window ends in
                    // always-hidden mode even when a date field has just taken focus with an
                    // error.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;

                case R.id.search_btn:
                    // Showing the bar does not start a fetch; filtering happens as text is typed
                    // into searchField.
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    }
                    catch(Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the field fires its text watchers with an empty string.
                    searchField.setText("");
                    break;
            }
        }
        catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Initial set up for activity
     *
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden even though several text fields are on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_dmraccountfills);
        context = this;
        // Must be set before the fetchFills call below, which passes it to the request manager.
        responseListener = this;
        session = new UserSession(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.TITLE_ACCOUNT_FILLS);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        fromDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date1);
        fromDateInput = (EditText) findViewById(R.id.inputDate1);
        toDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date2);
        toDateInput = (EditText) findViewById(R.id.inputDate2);
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        // Both fields show today in AppConstants.DATE_PATTERN. These texts are set before the
        // watchers below are added, so the watchers do not see them.
        fromDateInput.setText(new SimpleDateFormat(AppConstants.DATE_PATTERN).format(new Date(System.currentTimeMillis())));
        toDateInput.setText(new SimpleDateFormat(AppConstants.DATE_PATTERN).format(new Date(System.currentTimeMillis())));
        fromDateInput.addTextChangedListener(new DMRAccountFillsTextWatcher(this, fromDateInput));
        toDateInput.addTextChangedListener(new DMRAccountFillsTextWatcher(this, toDateInput));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // This fetch reads the texts just set and skips isFromDateValid and isToDateValid.
        fetchFills(AppConstants.ACTION_DMR, AppConstants.SUB_ACTION_DMR, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
        try {
            // The refresh callback is attached only after the first fetch call.
            swipeRefresh.setOnRefreshListener(new DMRAccountFillsSubmitCallback(this));
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the separate listener and watcher classes read and write this
     * activity's private state. Each setter returns the value it stores.
     */
    public static boolean checkFromDate(DMRAccountFillsActivity activity) {
        // Runs the full check, so a failure also shows the error and moves focus.
        return activity.isFromDateValid();
    }

    public static boolean checkToDate(DMRAccountFillsActivity activity) {
        return activity.isToDateValid();
    }

    public static EditText getFromDateInput(DMRAccountFillsActivity activity) {
        return activity.fromDateInput;
    }

    public static EditText getToDateInput(DMRAccountFillsActivity activity) {
        return activity.toDateInput;
    }

    public static int setFromYear(DMRAccountFillsActivity activity, int year) {
        activity.fromYear = year;
        return year;
    }

    /**
     * showFromDatePicker passes this straight to DatePickerDialog, which takes months from 0 to
     * 11.
     */
    public static int setFromMonth(DMRAccountFillsActivity activity, int month) {
        activity.fromMonth = month;
        return month;
    }

    public static int setFromDay(DMRAccountFillsActivity activity, int day) {
        activity.fromDay = day;
        return day;
    }

    public static int setToYear(DMRAccountFillsActivity activity, int year) {
        activity.toYear = year;
        return year;
    }

    public static int setToMonth(DMRAccountFillsActivity activity, int month) {
        activity.toMonth = month;
        return month;
    }

    public static int setToDay(DMRAccountFillsActivity activity, int day) {
        activity.toDay = day;
        return day;
    }

    public static SwipeRefreshLayout getSwipeRefresh(DMRAccountFillsActivity activity) {
        return activity.swipeRefresh;
    }

    /**
     * Goes through the private method, so the requested dates are recorded here too.
     */
    public static void fetchFills(DMRAccountFillsActivity activity, String action, String subAction, String fromDate, String toDate) {
        activity.fetchFills(action, subAction, fromDate, toDate);
    }

    /**
     * Null until the first "PAYMENT" response has run setupList.
     */
    public static AccountListAdapter getListAdapter(DMRAccountFillsActivity activity) {
        return activity.adapter;
    }
}
