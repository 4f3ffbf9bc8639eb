/*
 * Fetches transaction history filtered by a date range, a number and a status, and shows it in a
 * sticky-header list with a fade-in animation. onCreate binds the views and the status spinner,
 * sets both dates to today and calls fetchHistory. fetchHistory maps the status "ALL" to an empty
 * filter, optionally shows a progress dialog, and sends the parameters through
 * HistoryRequestManager, passing this activity as the response listener. onResponse closes the
 * dialog and the refresh spinner and either rebuilds the list or shows a warning. onRefresh
 * repeats the fetch with the current date texts but with no number or status.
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
import android.widget.Spinner;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import unnamed.DMRHistoryBackListener;
import unnamed.DMRHistorySpinnerListener;
import unnamed.DMRHistorySubmitCallback;
import unnamed.DMRHistoryFromDateListener;
import unnamed.DMRHistoryToDateListener;
import unnamed.DMRHistoryItemClickListener;
import unnamed.HistorySearchTextWatcher;
import unnamed.DMRHistoryTextWatcher;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import unnamed.TransactionHistoryAdapter;
import unnamed.HistoryRequestManager;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.RefreshEvent;
import unnamed.RefreshListener;
import unnamed.ResponseListener;
import unnamed.UserSession;

public class DMRHistoryActivity extends AppCompatActivity implements View.OnClickListener, RefreshListener,ResponseListener {
    public static final String TAG = DMRHistoryActivity.class.getSimpleName();
    /**
     * Null until the first list is built; setupList uses that null to add the search watcher only
     * once.
     */
    AlphaInAnimationAdapter animationAdapter;
    private TransactionHistoryAdapter adapter;
    private ProgressDialog progressDialog;
    Context context;
    /**
     * Set to this activity in onCreate and handed to each new adapter in setupList.
     */
    RefreshListener refreshListener;
    /**
     * Set in onCreate before the first fetch and passed to HistoryRequestManager by fetchHistory.
     */
    ResponseListener responseListener;
    private SwipeRefreshLayout swipeRefresh;
    private UserSession session;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout fromDateLayout;
    private EditText fromDateInput;
    private TextInputLayout toDateLayout;
    private EditText toDateInput;
    private TextInputLayout numberLayout;
    private EditText numberInput;
    private LinearLayout searchBar;
    private EditText searchField;
    private Calendar calendar;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    private Spinner statusSpinner;
    /**
     * The starting values are replaced in onCreate with today. Months are zero-based as in
     * Calendar.MONTH, the scale DatePickerDialog also uses, so December is 11.
     */
    private int fromDay = 1;
    private int fromMonth = 1;
    private int fromYear = 2016;
    private int toDay = 1;
    private int toMonth = 1;
    private int toYear = 2016;
    /**
     * "ALL" stands for no status filter; fetchHistory sends it as an empty string.
     */
    private String status = "ALL";


    /**
     * Requests focus for the given view and shows the keyboard
     *
     * @param view view which is to be focused
     */
    private void focusView(View view) {
        // The keyboard mode becomes always visible only when focus was taken, and it stays so
        // until onClick sets it hidden again.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Get history from server for given parameters
     *
     * @param action type of request
     * @param subAction second level of request identification
     * @param fromDate from date parameter as String
     * @param toDate to date parameter as String
     * @param number query by number
     * @param status status of transaction, "ALL" sends no status filter
     * @param progress Show Progress Dialog
     *
     **/
    private void fetchHistory(String action, String subAction, String fromDate, String toDate, String number, String status, boolean progress) {
        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                // Callers pass AppConstants.SHOW_PROGRESS_FLAG, a shared static that setupList
                // sets to true after each list is built.
                if (progress){
                    progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                    showProgress();
                }
                // Only the parameter changes; the status field keeps "ALL". An empty status, as
                // onCreate and onRefresh pass, goes out unchanged as "".
                if (status.equals("ALL")) {
                    status = "";
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_ACCESS_KEY, session.getToken());
                params.put(AppConstants.PARAM_ACTION, action);
                params.put(AppConstants.PARAM_SUB_ACTION, subAction);
                params.put(AppConstants.PARAM_FROM_DATE, fromDate);
                params.put(AppConstants.PARAM_TO_DATE, toDate);
                // Sent even when empty; onCreate and onRefresh always send "" here.
                params.put(AppConstants.PARAM_NUMBER, number);
                params.put(AppConstants.PARAM_STATUS, status);
                params.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_ANDROID);
                // getInstance receives the activity itself as its context.
                HistoryRequestManager.getInstance(this).sendRequest(responseListener, AppConstants.REQUEST_HISTORY, params);
            }
            else {
                // This branch runs before any progress dialog could be shown, and fetchHistory
                // never starts the swipe spinner itself; this call stops a spinner started by a
                // pull gesture.
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(DMRHistoryActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }
        catch (Exception e){
            // Exceptions are reported to Firebase Crash and printed, and the method returns
            // normally.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Validate from date input field on view
     *
     * @return true if the from date is valid
     *
     **/
    private boolean isFromDateValid() {
        // Blank text after trimming and text that NetworkHelper.isValidDate rejects get the same
        // error and focus. Only an accepted date clears the error and returns true.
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
                // Disabling the error also clears a message left by an earlier failed check.
                fromDateLayout.setErrorEnabled(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Validate to date input field on view
     *
     * @return true if the to date is valid
     *
     **/
    private boolean isToDateValid() {
        // Same rules as isFromDateValid, applied to the to field.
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
     * Show Progress Dialog
     *
     **/
    private void showProgress() {
        // This check keeps a second fetch from showing the dialog twice, and the one in
        // hideProgress keeps a response from dismissing a dialog that is not open.
        if ( ! progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Hide Progress Dialog
     *
     **/
    private void hideProgress() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Refresh Event Callback
     *
     **/
    @Override
    public void onRefresh(RefreshEvent event) {
        // Reads the date texts without validating them and sends an empty number and status, so
        // the number field and the spinner choice do not apply to this fetch.
        fetchHistory(AppConstants.ACTION_DMR, AppConstants.SUB_ACTION_DMR, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), "", "", AppConstants.SHOW_PROGRESS_FLAG);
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
            // Both indicators are cleared before the type is checked, so they close on errors too.
            hideProgress();
            swipeRefresh.setRefreshing(false);
            // "HISTORY" rebuilds the list without reading the response body; "ERROR" shows the
            // server's text; any other type shows the generic server message.
            if (type.equals("HISTORY")) {
                setupList();
            }
            else {
                if (type.equals("ERROR")) {
                    new SweetAlertDialog(DMRHistoryActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
                }
                else {
                    new SweetAlertDialog(DMRHistoryActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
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
            StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // From here on, callers passing AppConstants.SHOW_PROGRESS_FLAG show the progress
            // dialog.
            AppConstants.SHOW_PROGRESS_FLAG = true;
            // The adapter receives this activity as its RefreshListener, along with the current
            // field values. Status goes in as stored, not mapped.
            // A new search starts its list with paging on.
            AppConstants.loadMoreHistory = true;
            adapter = new TransactionHistoryAdapter(this, ApiUrls.dmrHistory, refreshListener, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), numberInput.getText().toString().trim(), status);
            // A new item click listener comes with each new list.
            stickyListHeadersListView.setOnItemClickListener(new DMRHistoryItemClickListener(this));
            // One watcher serves every list, as it filters the adapter in use: it is added with the
            // first list.
            if (animationAdapter == null)
                searchField.addTextChangedListener(new HistorySearchTextWatcher(this));
            // The wrapping order is TransactionHistoryAdapter inside AlphaInAnimationAdapter inside
            // StickyListHeadersAdapterDecorator. The list view gets the outermost one.
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyListHeadersListView));
            // Android runs with assertions off by default, so a null animator would instead fail
            // on the next line and reach the catch, leaving the list view with its previous
            // adapter.
            assert animationAdapter.getViewAnimator() != null;
            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            assert headerAdapter.getViewAnimator() != null;
            // The headers use the same 500 ms as the rows.
            headerAdapter.getViewAnimator().setAnimationDurationMillis(500);
            // The outermost decorator replaces whatever adapter the list had.
            stickyListHeadersListView.setAdapter(headerAdapter);
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Open From date picker
     *
     **/
    private void showFromDatePicker() {
        try {
            // Opens at the stored from values, not at the field text; the month is zero-based.
            fromDatePicker = new DatePickerDialog(this, new DMRHistoryFromDateListener(this), fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        }
        catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Open To date picker
     *
     **/
    private void showToDatePicker() {
        try {
            // Opens at the stored to values, which onCreate sets equal to the from values.
            toDatePicker = new DatePickerDialog(this, new DMRHistoryToDateListener(this), toYear, toMonth, toDay);
            toDatePicker.show();
        }
        catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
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
            // Handles the five views this activity listens to, and other ids do nothing. Toolbar
            // navigation goes to DMRHistoryBackListener instead.
            switch (view.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;

                case R.id.date_icon2:
                    showToDatePicker();
                    break;

                case R.id.icon_search:
                    try {
                        // The to date is checked only when the from date passes. The number is
                        // sent as typed without any check, and the status comes from the field, so
                        // "ALL" becomes an empty filter in fetchHistory.
                        if (isFromDateValid() && isToDateValid()) {
                            fetchHistory(AppConstants.ACTION_DMR, AppConstants.SUB_ACTION_DMR, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), numberInput.getText().toString().trim(), status, AppConstants.SHOW_PROGRESS_FLAG);
                        }
                        // The keyboard is hidden whether or not the fetch started.
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    }
                    catch(Exception e){
                    }
                    // Set after any focusView call from validation, so the window ends hidden even
                    // when a field took focus with an error.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;

                case R.id.search_btn:
                    // Showing the bar fetches nothing; filtering runs as the text in searchField
                    // changes.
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);
        context = this;
        responseListener = this;
        // Must be set before setupList hands it to the adapter; both listener fields point at this
        // activity.
        refreshListener = this;
        session = new UserSession(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.dmr_history));
        setSupportActionBar(toolbar);
        // Supplies the back arrow directly; its clicks go to DMRHistoryBackListener.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new DMRHistoryBackListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        // Built with the activity context and not cancelable, so it closes only through
        // hideProgress.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        fromDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date1);
        fromDateInput = (EditText) findViewById(R.id.inputDate1);
        toDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date2);
        toDateInput = (EditText) findViewById(R.id.inputDate2);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        numberInput = (EditText) findViewById(R.id.inputnumber);
        statusSpinner = (Spinner) findViewById(R.id.status);
        // The spinner's listener is attached before the first fetch is sent.
        statusSpinner.setOnItemSelectedListener(new DMRHistorySpinnerListener(this));
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, matching DatePickerDialog, so no offset is applied.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        // Both fields show today in AppConstants.DATE_PATTERN. The watchers are added afterwards
        // and so do not see this text.
        fromDateInput.setText(new SimpleDateFormat(AppConstants.DATE_PATTERN).format(new Date(System.currentTimeMillis())));
        toDateInput.setText(new SimpleDateFormat(AppConstants.DATE_PATTERN).format(new Date(System.currentTimeMillis())));
        fromDateInput.addTextChangedListener(new DMRHistoryTextWatcher(this, fromDateInput));
        toDateInput.addTextChangedListener(new DMRHistoryTextWatcher(this, toDateInput));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The first fetch sends an empty number and status without validating the dates.
        fetchHistory(AppConstants.ACTION_DMR, AppConstants.SUB_ACTION_DMR, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), "", "", AppConstants.SHOW_PROGRESS_FLAG);
        try {
            // The refresh callback is attached only after the first fetch call.
            swipeRefresh.setOnRefreshListener(new DMRHistorySubmitCallback(this));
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
    public static boolean checkFromDate(DMRHistoryActivity activity) {
        // Runs the full check, so a failure also shows the error and moves focus.
        return activity.isFromDateValid();
    }

    public static boolean checkToDate(DMRHistoryActivity activity) {
        return activity.isToDateValid();
    }

    public static EditText getFromDateInput(DMRHistoryActivity activity) {
        return activity.fromDateInput;
    }

    public static EditText getToDateInput(DMRHistoryActivity activity) {
        return activity.toDateInput;
    }

    public static int setFromYear(DMRHistoryActivity activity, int year) {
        activity.fromYear = year;
        return year;
    }

    /**
     * The month goes to DatePickerDialog unchanged, and DatePickerDialog takes 0 to 11.
     */
    public static int setFromMonth(DMRHistoryActivity activity, int month) {
        activity.fromMonth = month;
        return month;
    }

    public static int setFromDay(DMRHistoryActivity activity, int day) {
        activity.fromDay = day;
        return day;
    }

    public static int setToYear(DMRHistoryActivity activity, int year) {
        activity.toYear = year;
        return year;
    }

    public static int setToMonth(DMRHistoryActivity activity, int month) {
        activity.toMonth = month;
        return month;
    }

    public static int setToDay(DMRHistoryActivity activity, int day) {
        activity.toDay = day;
        return day;
    }

    public static SwipeRefreshLayout getSwipeRefresh(DMRHistoryActivity activity) {
        return activity.swipeRefresh;
    }

    public static Spinner getStatusSpinner(DMRHistoryActivity activity) {
        return activity.statusSpinner;
    }

    /**
     * Stores the value as given; the mapping from "ALL" to empty happens only inside fetchHistory.
     */
    public static String setStatus(DMRHistoryActivity activity, String status) {
        activity.status = status;
        return status;
    }

    /**
     * Passes the status unmapped; the private method does the "ALL" mapping.
     */
    public static void fetchHistory(DMRHistoryActivity activity, String action, String subAction, String fromDate, String toDate, String number, String status, boolean progress) {
        activity.fetchHistory(action, subAction, fromDate, toDate, number, status, progress);
    }

    /**
     * Null until the first "HISTORY" response has run setupList.
     */
    public static TransactionHistoryAdapter getHistoryAdapter(DMRHistoryActivity activity) {
        return activity.adapter;
    }
}
