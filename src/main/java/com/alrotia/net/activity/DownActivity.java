/*
 * Report screen that lists the users below this account, lets one be picked with a date range, and
 * shows the returned report. onCreate wires the views, fills the spinner from whatever
 * ApiUrls.downUsers already holds, sets both dates to today and calls fetchDownUsers. Each answer
 * comes back to onResponse with a type string: "DOWNUSER" rebuilds the spinner from
 * ApiUrls.downUsers, and "DOWN" builds the sticky list from ApiUrls.downList. The search icon
 * checks both dates and the selected user before requestReport runs. The static methods at the end
 * take an activity and expose its private fields and methods to other classes.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.DownTextWatcher;
import unnamed.DownFromDateListener;
import unnamed.DownItemClickListener;
import unnamed.DownListAdapter;
import unnamed.DownRequest;
import unnamed.DownSearchWatcher;
import unnamed.DownSpinnerListener;
import unnamed.DownSubmitCallback;
import unnamed.DownToDateListener;
import unnamed.DownUser;
import unnamed.DownUserRequest;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.RefreshEvent;
import unnamed.RefreshListener;
import unnamed.ResponseListener;
import unnamed.UserSession;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import android.support.v7.app.AppCompatActivity;

/**
 * Report screen. It loads the users below this account into a spinner, lets the user pick a date
 * range and one of those users, then requests the report and shows it in a sticky-header list.
 * Both requests answer through onResponse.
 */
public class DownActivity extends AppCompatActivity implements View.OnClickListener, RefreshListener, ResponseListener {

    public static final String simpleName = DownActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate; used for dialogs and adapters.
     */
    public Context context;
    //Reference for response and result listener
    ResponseListener responseListener;
    /**
     * Passed to DownListAdapter in showResults; onRefresh is empty, so events delivered to it
     * change nothing here.
     */
    RefreshListener resultListener;

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout searchBar;
    private EditText searchField, fromDateField, toDateField;
    private ProgressDialog progressDialog;
    //Session reference for user credentials
    private UserSession sessionManager;

    private Calendar calendar;
    private TextInputLayout fromDateLayout, toDateLayout;
    AlphaInAnimationAdapter wrappedAdapter;
    private Spinner userSpinner;
    //Adapter for sticky list view
    private DownListAdapter listAdapter;
    /**
     * Month fields hold Calendar.MONTH values, which are zero-based as DatePickerDialog expects.
     * The 2016 defaults are replaced with today's date in onCreate before any picker can open.
     */
    private int fromDay = 1, fromMonth = 1, fromYear = 2016, toDay = 1, toMonth = 1, toYear = 2016;
    private DatePickerDialog fromDatePicker,toDatePicker;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;

    /**
     * Index 0 is always the prompt, and index i+1 holds the name at ApiUrls.downUsers index i, so
     * spinner position p greater than 0 maps to downUsers index p-1.
     */
    private ArrayList userNames;
    private String selectUserPrompt="--Select User--";
    private String userId="0";
    /**
     * Starts as the prompt; isUserSelected compares it with the literal "--Select User--", so this
     * text and that literal must match for the check to work.
     */
    private String selectedUser="--Select User--";

    /**
     * The keyboard is forced visible only when focus actually moved to the view.
     */
    private void focusField(View view){
        if(view.requestFocus()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the report request for the given range and user. With showDialog false it runs without
     * the progress dialog. When offline it sends nothing, stops the refresh indicator and shows a
     * network message. The answer arrives in onResponse as type "DOWN".
     */
    private void requestReport(String url,String type,String fromdate,String todate,String userId,boolean showDialog){
        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())){
                // With showDialog false the request runs with no progress dialog;
                // AppConstants.showDialog decides this for searches started from onClick.
                if (showDialog) {
                    //Set processing text and show progress
                    progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                    showProgress();
                }
                //Request parameter
                Map<String, String> params = new HashMap<>();
                //Api request
                params.put(AppConstants.KEY_SESSION_TOKEN, sessionManager.getToken());
                params.put(AppConstants.KEY_URL, url);
                params.put(AppConstants.KEY_TYPE, type);
                params.put(AppConstants.KEY_FROM_DATE, fromdate);
                params.put(AppConstants.KEY_TO_DATE, todate);
                params.put(AppConstants.KEY_USER_ID, userId);
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_VALUE);
                // The request goes to DOWN_URL with the session token and the fixed format value;
                // responseListener must already be set, which onCreate does.
                DownRequest.getInstance(this).sendRequest(responseListener, AppConstants.DOWN_URL, params);
            }else {
                // The progress dialog is never shown in this branch, so only the refresh indicator
                // needs clearing.
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows a warning while selectedUser is still the prompt; it also returns
     * false if building that dialog throws.
     */
    private boolean isUserSelected(){
        boolean valid=false;
        try {
            if (selectedUser.equals("--Select User--")){
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_user)).show();

            }else{
                valid=true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return valid;
    }

    private void showFromDatePicker() {
        try {
            // Opens at the stored from-date; the chosen date is handled by DownFromDateListener,
            // not in this class.
            fromDatePicker = new DatePickerDialog(this, new DownFromDateListener(this), fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        } catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showToDatePicker(){
        try{
            toDatePicker = new DatePickerDialog(this, new DownToDateListener(this), toYear, toMonth, toDay);
            toDatePicker.show();
        }catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Two checks share one error message: text that is empty after trimming, then text that
     * NetworkHelper.isValidDate rejects. On failure the error is shown and the field takes focus
     * with the keyboard. On success, setErrorEnabled(false) clears the previous error.
     */
    private boolean isFromDateValid(){
        boolean valid=false;
        if (fromDateField.getText().toString().trim().length() < 1) {
            fromDateLayout.setError(getString(R.string.err_msg_date));
            focusField(fromDateField);
        } else if (!NetworkHelper.instance.isValidDate(fromDateField.getText().toString().trim())) {
            fromDateLayout.setError(getString(R.string.err_msg_date));
            focusField(fromDateField);
        } else {
            fromDateLayout.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    /**
     * Same checks as isFromDateValid, applied to the to-date field and its layout.
     */
    private boolean isToDateValid(){
        boolean valid=false;
        if(toDateField.getText().toString().trim().length()<1){
            toDateLayout.setError(getString(R.string.err_msg_date));
            focusField(toDateField);
        }
        else if(!NetworkHelper.instance.isValidDate(toDateField.getText().toString().trim())) {
            toDateLayout.setError(getString(R.string.err_msg_date));
            focusField(toDateField);
        }
        else
        {
            toDateLayout.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    private void fetchDownUsers() {
        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())){
                // Uses the pull-to-refresh indicator instead of the progress dialog; onResponse
                // clears it.
                swipeRefresh.setRefreshing(true);
                //request parameter
                Map<String, String> params = new HashMap<>();
                //Api request
                params.put(AppConstants.KEY_SESSION_TOKEN, sessionManager.getToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_VALUE);
                //Hit request to refresh data
                DownUserRequest.getInstance(this).sendRequest(responseListener, AppConstants.DOWN_USER_URL, params);
            }else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // No answer will arrive after a failure here, so the indicator is stopped directly.
            swipeRefresh.setRefreshing(false);
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        // Guarded so that a second request does not show the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        // Guarded so that dismiss runs only on a dialog that is actually showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void populateUserSpinner(){
        try {
            // When the cached list is null or empty, the spinner shows only the prompt. Example:
            // users A and B give the entries "--Select User--", "A", "B".
            if (ApiUrls.downUsers != null && ApiUrls.downUsers.size() > 0){
                userNames=new ArrayList();
                userNames.add(0,selectUserPrompt);
                // j always equals i+1, which keeps the prompt at index 0.
                for (int i=0,j=1;i < ApiUrls.downUsers.size();i++,j++){
                    DownUser bean= ApiUrls.downUsers.get(i);
                    userNames.add(j, bean.getName());
                }
                final ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, userNames);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                userSpinner.setAdapter(adapter);
            }else{
                userNames=new ArrayList();
                userNames.add(0,selectUserPrompt);
                final ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, userNames);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                userSpinner.setAdapter(adapter);
            }
        }catch (Exception e){FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {

    }

    @Override
    public void onResponse(String type, String message) {
        try {
            // Both indicators are cleared first, whatever the type, since either request may have
            // started one of them.
            hideProgress();
            swipeRefresh.setRefreshing(false);
            if (type.equals("DOWNUSER")) {
                populateUserSpinner();
            }else if (type.equals("DOWN")) {
                showResults();
            } else if (type.equals("ELSE")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).
                        setContentText(message).show();
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).
                        setContentText(message).show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    public void showResults(){
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            stickyList.setBackgroundResource(R.drawable.login_travel_register);
            // Because onClick passes AppConstants.showDialog to requestReport, searches made after
            // the first results show the progress dialog.
            AppConstants.showDialog = true;
            // A new adapter is built on each response over ApiUrls.downList, together with the
            // dates in the fields and the userId at that moment.
            listAdapter = new DownListAdapter(this, ApiUrls.downList,resultListener,fromDateField.getText().toString().trim(),toDateField.getText().toString().trim(),userId);
            stickyList.setOnItemClickListener(new DownItemClickListener(this));
            searchField.addTextChangedListener(new DownSearchWatcher(this));
            // Wrapping order: list adapter, then alpha fade-in, then the sticky-header decorator,
            // which needs the list view wrapper to drive its animations.
            wrappedAdapter = new AlphaInAnimationAdapter(listAdapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(wrappedAdapter);
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            assert wrappedAdapter.getViewAnimator() != null;
            // Both animators wait 500 ms before the first item appears.
            wrappedAdapter.getViewAnimator().setInitialDelayMillis(500);
            assert headerAdapter.getViewAnimator() != null;
            headerAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(headerAdapter);
        }catch (Exception e){
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search_btn:
                    // The search icon only shows the search bar; closing it hides the keyboard and
                    // clears the text.
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    }catch (Exception e){}
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");
                    break;
                case R.id.icon_search:
                    try {
                        // && stops at the first failure, so the from-date error comes first and
                        // the user warning appears only when both dates pass.
                        if (isFromDateValid() && isToDateValid() && isUserSelected()){
                            requestReport(AppConstants.REPORT_URL,AppConstants.REPORT_TYPE,fromDateField.getText().toString().trim(),
                                    toDateField.getText().toString().trim(),userId,AppConstants.showDialog);
                        }
                        // The keyboard is hidden whether or not the request was sent.
                        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
                case R.id.date_icon1:
                    // Each tap builds a new picker starting from the stored date fields.
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                    showToDatePicker();
                    break;
            }
        } catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_down);
        context = this;
        // Both listeners must be set before fetchDownUsers below, which hands responseListener
        // to the request.
        responseListener = this;
        resultListener=this;
        sessionManager = new UserSession(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.DOWN_TITLE);
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(context);
        // Cannot be cancelled by the user, so only hideProgress in onResponse dismisses it.
        progressDialog.setCancelable(false);

        fromDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date1);
        fromDateField = (EditText) findViewById(R.id.inputDate1);
        toDateLayout = (TextInputLayout) findViewById(R.id.input_layout_date2);
        toDateField = (EditText) findViewById(R.id.inputDate2);

        userSpinner=(Spinner) findViewById(R.id.status);
        userSpinner.setOnItemSelectedListener(new DownSpinnerListener(this));
        // Filled before fetchDownUsers, so the spinner shows cached users or just the prompt until
        // the answer arrives.
        populateUserSpinner();

        calendar = Calendar.getInstance();
        // Both pickers start at today; months stay zero-based.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // Both fields start at today's date in DATE_FORMAT. The watchers are added after setText,
        // so this first text does not trigger them.
        fromDateField.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        toDateField.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        fromDateField.addTextChangedListener(new DownTextWatcher(this,fromDateField));
        toDateField.addTextChangedListener(new DownTextWatcher(this,toDateField));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);

        findViewById(R.id.icon_search).setOnClickListener(this);

        // Sends the user-list request; its answer refills the spinner through onResponse.
        fetchDownUsers();

        try {
            // Pull-to-refresh is handled by DownSubmitCallback, which receives this activity.
            swipeRefresh.setOnRefreshListener(new DownSubmitCallback(this));
        } catch (Exception e) {
            FirebaseCrash.log(simpleName);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Static wrappers that take an activity give other classes access to its private validators,
     * fields and requestReport.
     */
    public static boolean isUserSelected(DownActivity activity) {
        return activity.isUserSelected();
    }

    public static String getSelectedUser(DownActivity activity) {
        return activity.selectedUser;
    }

    public static boolean isFromDateValid(DownActivity activity) {
        return activity.isFromDateValid();
    }

    public static void requestReport(DownActivity activity,String url,String type,String fromDate,String toDate,String userId,boolean showDialog) {
        activity.requestReport(url,type,fromDate,toDate,userId,showDialog);
    }

    public static boolean isToDateValid(DownActivity activity) {
        return activity.isToDateValid();
    }

    public static Spinner getUserSpinner(DownActivity activity) {
        return activity.userSpinner;
    }

    public static EditText getFromDateField(DownActivity activity) {
        return activity.fromDateField;
    }

    public static EditText getToDateField(DownActivity activity) {
        return activity.toDateField;
    }

    public static ArrayList getUserNames(DownActivity activity) {
        return activity.userNames;
    }

    public static String getUserId(DownActivity activity) {
        return activity.userId;
    }

    public static SwipeRefreshLayout getSwipeRefresh(DownActivity activity) {
        return activity.swipeRefresh;
    }

    public static DownListAdapter getListAdapter(DownActivity activity) {
        return activity.listAdapter;
    }

    public static EditText getSearchField(DownActivity activity) {
        return activity.searchField;
    }

    /**
     * Each setter stores the value on the activity and returns it; the date setters update what
     * the next picker opens at.
     */
    public static int setFromDay(DownActivity activity, int fromDay) {
        return activity.fromDay=fromDay;
    }

    public static int setFromMonth(DownActivity activity, int fromMonth) {
        return activity.fromMonth=fromMonth;
    }

    public static int setFromYear(DownActivity activity, int fromYear) {
        return activity.fromYear=fromYear;
    }

    public static int setToDay(DownActivity activity, int toDay) {
        return activity.toDay=toDay;
    }

    public static int setToMonth(DownActivity activity, int toMonth) {
        return activity.toMonth=toMonth;
    }

    public static int setToYear(DownActivity activity, int toYear) {
        return activity.toYear=toYear;
    }

    /**
     * Sets the value that isUserSelected compares with the prompt.
     */
    public static String setSelectedUser(DownActivity activity, String selectedUserName) {
        return activity.selectedUser=selectedUserName;
    }

    /**
     * The userId set here is what onClick sends with the report request and what showResults
     * passes to the adapter.
     */
    public static String setUserId(DownActivity activity, String userId) {
        return activity.userId=userId;
    }
    
}
