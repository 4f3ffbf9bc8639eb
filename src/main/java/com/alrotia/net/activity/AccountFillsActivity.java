/*
 * Lists account fills for a date range and lets the user change the range and filter the results.
 * onCreate puts today in both date fields and requests the fills at once; later requests come from
 * the search icon, after both dates pass validation, or from a pull via
 * AccountFillsSubmitListener. requestFills posts the user id, dates and search criteria through
 * RequestSender with this activity as listener, and onResponse builds the list from
 * AppData.paymentList through setupList when the status is PAYMENT. The public static methods are
 * how the helper classes, given this activity, reach its private fields and methods.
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
import unnamed.AccountFillsItemClickListener;
import unnamed.AccountFillsSubmitListener;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import unnamed.DateFieldWatcher;
import unnamed.UserSession;
import unnamed.EndDateSetListener;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppData;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.RequestSender;
import unnamed.SearchFieldWatcher;
import unnamed.StartDateSetListener;

public class AccountFillsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = AccountFillsActivity.class.getSimpleName();

    /**
     * Supplies the user id sent with every request.
     */
    private UserSession sessionManager;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Its spinner serves as the loading indicator: requestFills starts it and onResponse stops it.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout searchBar;
    private EditText searchField;
    /**
     * Rebuilt by setupList on each successful response and null before the first, so
     * getResultsAdapter returns null until then.
     */
    private AccountListAdapter resultsAdapter;

    /**
     * Null until the first list is built; setupList relies on that to add the search watcher only
     * once.
     */
    AlphaInAnimationAdapter animationAdapter;

    Context context;
    /**
     * Always this activity; it is passed to RequestSender so replies arrive in onResponse.
     */
    ResponseListener responseListener;

    /**
     * Recreated on each tap of a date icon and opened on the matching from or to values below.
     */
    private DatePickerDialog fromDatePicker, toDatePicker;
    private TextInputLayout fromDateLayout, toDateLayout;
    private EditText fromDateInput, toDateInput;
    private Calendar calendar;
    /**
     * The 2016 defaults are replaced by today in onCreate. Months are zero-based, as in
     * Calendar.MONTH and DatePickerDialog, so January is 0.
     */
    private int fromDay = 1, fromMonth = 1, fromYear = 2016;
    private int toDay = 1, toMonth = 1, toYear = 2016;
    // The dates of the fills request sent last.
    private String requestedFrom, requestedTo;

    // Accessors used by the listener and watcher classes
    public static int setFromYear(AccountFillsActivity activity, int year) {
        // Each setter stores the value and also returns it, so a caller can set and use it in one
        // expression.
        activity.fromYear = year;
        return year;
    }

    public static void sendFillsRequest(AccountFillsActivity activity, String searchBy, String value, String from, String to) {
        // Sends the same request as the search icon but skips its date validation; callers that
        // need it must run checkFromDate and checkToDate first.
        activity.requestFills(searchBy, value, from, to);
    }

    public static boolean checkFromDate(AccountFillsActivity activity) {
        // Returns false after putting an error on the from field and focusing it; see
        // validateFromDate.
        return activity.validateFromDate();
    }

    public static int setFromMonth(AccountFillsActivity activity, int month) {
        activity.fromMonth = month;
        return month;
    }

    public static boolean checkToDate(AccountFillsActivity activity) {
        return activity.validateToDate();
    }

    public static int setFromDay(AccountFillsActivity activity, int day) {
        activity.fromDay = day;
        return day;
    }

    public static EditText getFromDateInput(AccountFillsActivity activity) {
        return activity.fromDateInput;
    }

    public static int setToYear(AccountFillsActivity activity, int year) {
        activity.toYear = year;
        return year;
    }

    public static EditText getToDateInput(AccountFillsActivity activity) {
        return activity.toDateInput;
    }

    public static int setToMonth(AccountFillsActivity activity, int month) {
        activity.toMonth = month;
        return month;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(AccountFillsActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static int setToDay(AccountFillsActivity activity, int day) {
        activity.toDay = day;
        return day;
    }

    public static EditText getSearchField(AccountFillsActivity activity) {
        return activity.searchField;
    }

    public static AccountListAdapter getResultsAdapter(AccountFillsActivity activity) {
        return activity.resultsAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; focusView switches it to visible when a date field
        // needs correcting.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_accountfills);

        context = this;
        responseListener = this;

        sessionManager = new UserSession(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // The refresh spinner cycles through these three colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.ACCOUNT_FILLS_TITLE);
        setSupportActionBar(toolbar);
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
        // Both pickers open on today; on 15 March, for example, the day is 15 and the month is 2.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // Both fields start as today's date in DATE_FORMAT. The text is set before the watchers
        // are attached, so this first text does not fire them.
        fromDateInput.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        toDateInput.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));

        // Each field gets its own watcher, which is told the field it watches.
        fromDateInput.addTextChangedListener(new DateFieldWatcher(this, fromDateInput));
        toDateInput.addTextChangedListener(new DateFieldWatcher(this, toDateInput));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load covers today to today with the default search, sending the same trimmed
        // field text later searches send.
        requestFills(AppConstants.DEFAULT_SEARCH_BY, AppConstants.DEFAULT_SEARCH_VALUE, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());

        try {
            // The pull listener is attached only after the first request has gone out; a failure
            // here is reported instead of stopping the screen.
            swipeRefreshLayout.setOnRefreshListener(new AccountFillsSubmitListener(this));
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    private void requestFills(String search_by, String value, String from, String to) {
        try {
            // When offline, nothing is sent and requestedFrom and requestedTo keep the dates of
            // the previous request.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                // The dates are saved when the request is sent, not when the reply comes, so
                // setupList labels the list with the range asked for even if the fields change in
                // the meantime.
                requestedFrom = from;
                requestedTo = to;

                // Every value is sent as a string; the search icon and the first load pass
                // DEFAULT_SEARCH_BY and DEFAULT_SEARCH_VALUE as the criteria.
                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put(AppConstants.PARAM_USER_ID, sessionManager.getUserId());
                jsonParams.put(AppConstants.PARAM_FROM_DATE, from);
                jsonParams.put(AppConstants.PARAM_TO_DATE, to);
                jsonParams.put(AppConstants.PARAM_SEARCH_BY, search_by);
                jsonParams.put(AppConstants.PARAM_SEARCH_VALUE, value);
                jsonParams.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_VALUE);

                // Returns at once; the result comes later through onResponse, which stops the
                // spinner.
                RequestSender.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.ACCOUNT_FILLS_URL, jsonParams);

            } else {
                // Stops any spinner a pull has already started, then warns about the connection.
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showFromDatePicker() {
        try {
            // A new dialog each time, opened on the stored from date; StartDateSetListener is
            // given this activity so it can report the chosen date back.
            fromDatePicker = new DatePickerDialog(this, new StartDateSetListener(this), fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showToDatePicker() {
        try {
            // Same as the from picker, but for the to date through EndDateSetListener.
            toDatePicker = new DatePickerDialog(this, new EndDateSetListener(this), toYear, toMonth, toDay);
            toDatePicker.show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private boolean validateFromDate() {
        // Empty or whitespace-only text fails first; non-empty text must then pass NetworkHelper's
        // date check.
        if (fromDateInput.getText().toString().trim().length() < 1) {
            fromDateLayout.setError(getString(R.string.err_msg_date));
            focusView(fromDateInput);
            return false;
        } else {
            if (!NetworkHelper.instance.isValidDate(fromDateInput.getText().toString().trim())) {
                fromDateLayout.setError(getString(R.string.err_msg_date));
                focusView(fromDateInput);
                return false;
            } else {
                // setErrorEnabled(false) removes both the error message and the space it took
                // under the field.
                fromDateLayout.setErrorEnabled(false);
            }
        }
        return true;
    }

    private boolean validateToDate() {
        if (toDateInput.getText().toString().trim().length() < 1) {
            toDateLayout.setError(getString(R.string.err_msg_date));
            focusView(toDateInput);
            return false;
        } else {
            if (!NetworkHelper.instance.isValidDate(toDateInput.getText().toString().trim())) {
                toDateLayout.setError(getString(R.string.err_msg_date));
                focusView(toDateInput);
                return false;
            } else {
                toDateLayout.setErrorEnabled(false);
            }
        }
        return true;
    }

    private void focusView(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*******************
     * Event Handlers***
     *******************/

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;

                case R.id.date_icon2:
                    showToDatePicker();
                    break;

                case R.id.icon_search:
                    try {
                        // && stops at the first bad date, so when both are wrong only the from
                        // field shows an error. When either fails no request is sent, but the
                        // keyboard is still hidden below.
                        if (validateFromDate() && validateToDate()) {
                            requestFills(AppConstants.DEFAULT_SEARCH_BY, AppConstants.DEFAULT_SEARCH_VALUE, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    // Undoes the visible mode focusView may have set during validation.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;

                case R.id.search_btn:
                    // Only shows the bar; filtering is driven by the watcher on searchField.
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text after hiding the bar fires any watcher on searchField with
                    // an empty query.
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
            // The spinner is stopped before the status is read, so it ends for every reply,
            // including an unknown one.
            swipeRefreshLayout.setRefreshing(false);
            // status is the receiver of equals, so a null status throws here and ends in the catch
            // below with no dialog shown.
            if (status.equals("PAYMENT")) {
                // Only PAYMENT rebuilds the list; every other status leaves the current list on
                // screen.
                setupList();
            } else if (status.equals("ELSE")) {
                // ELSE and ERROR both show the server's own message; any other status gets the
                // generic server string.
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

    /**
     * Runs on each successful response. It rebuilds the adapter from AppData.paymentList with the
     * dates that were requested, and adds the SearchFieldWatcher with the first list.
     */
    public void setupList() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // A new search starts its list with paging on.
            AppConstants.HAS_MORE = true;
            // The adapter gets the dates of the request sent last, not the current field text.
            resultsAdapter = new AccountListAdapter(this, AppData.paymentList, requestedFrom, requestedTo);
            // Setting a listener replaces the one from the previous list, so they do not pile up.
            stickyList.setOnItemClickListener(new AccountFillsItemClickListener(this));
            // One watcher serves every list, as it filters the adapter in use: it is added with the
            // first list.
            if (animationAdapter == null)
                searchField.addTextChangedListener(new SearchFieldWatcher(this));
            // This assignment must stay after the null check above, or the search watcher would
            // never be added.
            animationAdapter = new AlphaInAnimationAdapter(resultsAdapter);
            // The decorator adds sticky headers on top of the fade-in adapter and needs the list
            // wrapper set before its animator is used.
            StickyListHeadersAdapterDecorator headerWrapper = new StickyListHeadersAdapterDecorator(animationAdapter);
            headerWrapper.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            assert animationAdapter.getViewAnimator() != null;
            // Both animators wait 500 ms before the first rows fade in.
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            assert headerWrapper.getViewAnimator() != null;
            headerWrapper.getViewAnimator().setInitialDelayMillis(500);

            // Setting the new wrapped adapter replaces the previous list in full.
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
