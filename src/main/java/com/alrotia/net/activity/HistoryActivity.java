/*
 * Lets the user filter and view a history list fetched from the server. Two date fields, a number
 * field and a status value are sent together with the session's user ID. Requests start from
 * onCreate, the search icon and onRefresh. The reply comes back through onResponse, which stops
 * any progress indicator and, on success, rebuilds the list adapter from ApiUrls.historyList.
 * Helper listener classes reach the private state through the static accessors at the end, each of
 * which takes the activity as its first argument. Most handlers catch every exception and report
 * it to Firebase Crash Reporting instead of letting it end the activity.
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

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import unnamed.HistoryBackClickListener;
import unnamed.HistorySpinnerListener;
import unnamed.HistorySubmitCallback;
import unnamed.HistoryFromDateListener;
import unnamed.HistoryToDateListener;
import unnamed.HistoryItemClickListener;
import unnamed.HistorySearchTextWatcher;
import unnamed.HistoryDateTextWatcher;
import unnamed.TransactionHistoryAdapter;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.RefreshListener;
import unnamed.ResponseListener;
import unnamed.RefreshEvent;
import unnamed.HistoryListRequester;
import unnamed.ApiUrls;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener, RefreshListener, ResponseListener {

    /**
     * Used as the log message that goes with every crash report sent from this class.
     */
    public static final String TAG = HistoryActivity.class.getSimpleName();
    Context context;
    /**
     * Stays null until loadHistory builds the first list; loadHistory checks it to add the
     * search-field watcher only once.
     */
    AlphaInAnimationAdapter animationAdapter;
    ResponseListener responseListener;
    RefreshListener refreshListener;
    private LinearLayout searchBar;
    private EditText searchField;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private CoordinatorLayout coordinator;
    private TextInputLayout startDateLayout;
    private TextInputLayout endDateLayout;
    private TextInputLayout numberLayout;
    private EditText startDateInput;
    private EditText endDateInput;
    private EditText numberInput;
    private SwipeRefreshLayout refreshLayout;
    private Spinner statusSpinner;
    private UserSession session;
    /**
     * Status filter used by the search icon and passed to each new adapter; it changes only
     * through setStatus. searchHistory sends "ALL" as an empty value but never rewrites this
     * field.
     */
    private String status = "ALL";
    private Calendar calendar;
    private DatePickerDialog startDatePicker;
    private DatePickerDialog endDatePicker;
    /**
     * Initial date of the next start or end picker. onCreate overwrites these defaults with
     * today's date, and the month uses Calendar's zero-based scale, where January is 0.
     */
    private int startDay = 1;
    private int startMonth = 1;
    private int startYear = 2017;
    private int endDay = 1;
    private int endMonth = 1;
    private int endYear = 2017;
    /**
     * Replaced by a new adapter each time a successful response arrives.
     */
    private TransactionHistoryAdapter historyAdapter;

    /**
     * Forces the soft keyboard visible only if the view actually took focus; otherwise the input
     * mode is left as it was.
     */
    private void showInputAt(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the history request with the given filters. The result comes back through onResponse.
     * withProgress decides whether the blocking progress dialog is shown; a swipe refresh already
     * shows its own indicator.
     */
    private void searchHistory(String TYPE, String T_TYPE, String startDate, String endDate, String text, String status, boolean withProgress) {

        try {

            // When offline, no request is sent and the progress dialog is never shown; the swipe
            // indicator is stopped and a warning is shown instead.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                if (withProgress) {
                    progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                    showProgress();
                }
                // "ALL" means no status filter
                if (status.equals("ALL")) {
                    // This assigns the parameter, which shadows the field, so only this request
                    // gets the empty value and the field keeps "ALL".
                    status = "";
                }

                // text and status may be empty strings, as they are on the first load and on
                // refresh, which means no filter on those keys.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_USER_ID, session.getUserId());
                params.put(AppConstants.PARAM_TYPE, TYPE);
                params.put(AppConstants.PARAM_T_TYPE, T_TYPE);
                params.put(AppConstants.PARAM_START_DATE, startDate);
                params.put(AppConstants.PARAM_END_DATE, endDate);
                params.put(AppConstants.PARAM_TEXT, text);
                params.put(AppConstants.PARAM_STATUS, status);
                params.put(AppConstants.PARAM_APP_TYPE, AppConstants.APP_TYPE);
                // responseListener is this activity, set in onCreate, so the reply lands in
                // onResponse.
                HistoryListRequester.getInstance(this).sendRequest(responseListener, AppConstants.HISTORY_URL, params);
            } else {
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showStartDatePicker() {
        try {
            // Each call builds a fresh dialog from the latest start fields, so a date set through
            // the setters is the one the picker opens on.
            startDatePicker = new DatePickerDialog(this, new HistoryFromDateListener(this), startYear, startMonth,
                    startDay);
            startDatePicker.show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showEndDatePicker() {
        try {
            // Same as the start picker, but it reads the end fields and reports to the to-date
            // listener.
            endDatePicker = new DatePickerDialog(this, new HistoryToDateListener(this), endYear, endMonth,
                    endDay);
            endDatePicker.show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * A start date passes only if its trimmed text is non-empty and NetworkHelper accepts it as a
     * date. On failure it shows the error, moves focus there and raises the keyboard, so calling
     * it has visible side effects.
     */
    private boolean validateStartDate() {
        if (startDateInput.getText().toString().trim().length() < 1) {
            startDateLayout.setError(getString(R.string.err_msg_date));
            showInputAt(startDateInput);
            return false;
        } else if (!NetworkHelper.instance.isValidDate(startDateInput.getText().
                toString().trim())) {
            startDateLayout.setError(getString(R.string.err_msg_date));
            showInputAt(startDateInput);
            return false;
        } else {
            // Disabling the error removes any message left by an earlier failed check.
            startDateLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Applies the same rule as validateStartDate to the end-date field.
     */
    private boolean validateEndDate() {

        if (endDateInput.getText().toString().trim().length() < 1) {
            endDateLayout.setError(getString(R.string.err_msg_date));
            showInputAt(endDateInput);
            return false;
        } else if (!NetworkHelper.instance.isValidDate(endDateInput.getText().toString().trim())) {
            endDateLayout.setError(getString(R.string.err_msg_date));
            showInputAt(endDateInput);
            return false;
        } else {
            endDateLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The isShowing guard makes repeat calls harmless, so a second request never shows a second
     * dialog.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so onResponse can call this even for requests that never showed
     * the dialog.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Resends with the current date text without validating it. It passes an empty number and
     * status, so a refresh drops those two filters even if the user had set them.
     */
    @Override
    public void onRefresh(RefreshEvent event) {
        searchHistory(AppConstants.HISTORY_TYPE,
                AppConstants.HISTORY_T_TYPE,
                startDateInput.getText().toString().trim(),
                endDateInput.getText().toString().trim(),
                "",
                "",
                AppConstants.showLoader);
    }

    @Override
    public void onResponse(String type, String message) {
        try {
            // Both indicators are stopped first, whatever the reply type, so neither stays on
            // after an error.
            hideProgress();
            refreshLayout.setRefreshing(false);

            // "HISTORY" rebuilds the list from ApiUrls.historyList. "ERROR" shows the server's
            // message. Any other type shows the generic server error.
            if (type.equals("HISTORY")) {
                loadHistory();
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    public void loadHistory() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Later callers pass AppConstants.showLoader as withProgress, so once a list has
            // loaded their requests show the progress dialog until other code clears this shared
            // flag.
            AppConstants.showLoader = true;
            // A new search starts its list with paging on.
            AppConstants.loadMoreHistory = true;
            // The adapter gets the filter values as they stand now, including the status field
            // unchanged, so a later refresh it triggers can reuse them.
            historyAdapter = new TransactionHistoryAdapter(this, ApiUrls.historyList, refreshListener,
                    startDateInput.getText().toString().trim(),
                    endDateInput.getText().toString().trim(),
                    numberInput.getText().toString().trim(),
                    status);
            stickyList.setOnItemClickListener(new HistoryItemClickListener(this));
            // One watcher serves every list, as it filters the adapter in use: it is added with the
            // first list.
            if (animationAdapter == null)
                searchField.addTextChangedListener(new HistorySearchTextWatcher(this));
            // Wrapping order matters: the history adapter sits inside the fade-in adapter, which
            // the sticky-header decorator wraps, and the decorator needs the list wrapper to drive
            // its animations.
            animationAdapter = new AlphaInAnimationAdapter(historyAdapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            assert animationAdapter.getViewAnimator() != null;
            // Both animators wait 500 ms before the first rows fade in.
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            assert headerAdapter.getViewAnimator() != null;
            headerAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(headerAdapter);

        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.date_icon1:
                    showStartDatePicker();
                    break;

                case R.id.date_icon2:
                    showEndDatePicker();
                    break;

                case R.id.icon_search:
                    try {
                        // The && short-circuits, so when the start date fails, the end date is not
                        // checked and shows no error until the start date passes.
                        if (validateStartDate() && validateEndDate()) {
                            searchHistory(AppConstants.HISTORY_TYPE,
                                    AppConstants.HISTORY_T_TYPE,
                                    startDateInput.getText().toString().trim(),
                                    endDateInput.getText().toString().trim(),
                                    numberInput.getText().toString().trim(),
                                    status,
                                    AppConstants.showLoader);
                        }
                        // The keyboard is hidden whether or not the search ran.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {

                    }
                    // Placed after the inner catch so the hidden input mode is set even if hiding
                    // the keyboard threw.
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;

                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {

                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text also fires the search field's watcher, if loadHistory has
                    // already added it.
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
        super.onCreate(savedInstanceState);

        // Keeps the keyboard from opening on its own when the screen first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);

        context = this;
        // The activity serves as both the response listener and the refresh listener passed to
        // the adapter.
        responseListener = this;
        // Returning to this activity's handlers through these fields works only after this point,
        // so both are set before the first request below.
        refreshListener = this;
        session = new UserSession(getApplicationContext());

        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.HISTORY_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new HistoryBackClickListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // Cannot be dismissed by the user; only hideProgress closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        startDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date1);
        startDateInput = (EditText) findViewById(R.id.inputDate1);
        endDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date2);
        endDateInput = (EditText) findViewById(R.id.inputDate2);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        numberInput = (EditText) findViewById(R.id.inputnumber);
        statusSpinner = (Spinner) findViewById(R.id.status);
        statusSpinner.setOnItemSelectedListener(new HistorySpinnerListener(this));

        // Seeds both pickers with today's date; Calendar.MONTH is zero-based, which is the scale
        // DatePickerDialog expects.
        calendar = Calendar.getInstance();

        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);

        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);

        // Both date fields start at today, so the first request covers a single day.
        startDateInput.setText(
                (new SimpleDateFormat(AppConstants.DATE_FORMAT))
                        .format(new Date(System.currentTimeMillis())));
        endDateInput.setText(
                (new SimpleDateFormat(AppConstants.DATE_FORMAT))
                        .format(new Date(System.currentTimeMillis())));

        // The watchers are added after the initial setText calls, so they do not fire for the
        // default dates.
        startDateInput.addTextChangedListener(new HistoryDateTextWatcher(this, startDateInput));
        endDateInput.addTextChangedListener(new HistoryDateTextWatcher(this, endDateInput));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // First load, sent with an empty number and status before the swipe listener is attached.
        searchHistory(AppConstants.HISTORY_TYPE,
                AppConstants.HISTORY_T_TYPE,
                startDateInput.getText().toString().trim(),
                endDateInput.getText().toString().trim(),
                "",
                "",
                AppConstants.showLoader);

        try {
            // The swipe gesture is routed through HistorySubmitCallback, which is given this
            // activity.
            refreshLayout.setOnRefreshListener(new HistorySubmitCallback(this));
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Stores the year the start picker opens on next; no range check is done.
     */
    public static int setStartYear(HistoryActivity activity, int year) {
        activity.startYear = year;
        return year;
    }

    /**
     * Gives helper listeners the spinner, for example to read its selection.
     */
    public static Spinner getStatusSpinner(HistoryActivity activity) {
        return activity.statusSpinner;
    }

    /**
     * Runs validateStartDate, including its error display and focus change, and returns its
     * result.
     */
    public static boolean isStartDateValid(HistoryActivity activity) {
        return activity.validateStartDate();
    }

    /**
     * Stores the day of month the start picker opens on next.
     */
    public static int setStartDay(HistoryActivity activity, int day) {
        activity.startDay = day;
        return day;
    }

    /**
     * Runs validateEndDate with the same side effects as isStartDateValid.
     */
    public static boolean isEndDateValid(HistoryActivity activity) {
        return activity.validateEndDate();
    }

    /**
     * Delegates to searchHistory, so the "ALL" status rule and the offline warning apply here too.
     */
    public static void performSearch(HistoryActivity activity, String TYPE, String T_TYPE, String startDate, String endDate, String text, String status, boolean withProgress) {
        activity.searchHistory(TYPE, T_TYPE, startDate, endDate, text, status, withProgress);
    }

    /**
     * Stores the year the end picker opens on next.
     */
    public static int setEndYear(HistoryActivity activity, int year) {
        activity.endYear = year;
        return year;
    }

    /**
     * Returns the start-date field, whose text is the value sent as the start date.
     */
    public static EditText getStartDateInput(HistoryActivity activity) {
        return activity.startDateInput;
    }

    /**
     * Month for the end picker, on the zero-based scale where January is 0.
     */
    public static int setEndMonth(HistoryActivity activity, int month) {
        activity.endMonth = month;
        return month;
    }

    /**
     * Returns the end-date field, whose text is the value sent as the end date.
     */
    public static EditText getEndDateInput(HistoryActivity activity) {
        return activity.endDateInput;
    }

    /**
     * Month for the start picker, on the zero-based scale where January is 0.
     */
    public static int setStartMonth(HistoryActivity activity, int month) {
        activity.startMonth = month;
        return month;
    }

    /**
     * Stores the day of month the end picker opens on next.
     */
    public static int setEndDay(HistoryActivity activity, int day) {
        activity.endDay = day;
        return day;
    }

    /**
     * Sets the status used by later searches from the search icon and by the next adapter; it
     * returns the value it was given.
     */
    public static String setStatus(HistoryActivity activity, String status) {
        activity.status = status;
        return status;
    }

    /**
     * Lets helper listeners start or stop the swipe indicator.
     */
    public static SwipeRefreshLayout getRefreshLayout(HistoryActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Returns the search field that the search watcher reads.
     */
    public static EditText getSearchField(HistoryActivity activity) {
        return activity.searchField;
    }

    /**
     * Returns null until the first successful response has built an adapter.
     */
    public static TransactionHistoryAdapter getHistoryAdapter(HistoryActivity activity) {
        return activity.historyAdapter;
    }

}
