/*
 * Shows an account statement for a date range: a main-account summary and, when the session has
 * DMR enabled, a second DMR summary. onCreate fills both date labels with today's date in
 * AppConstants.DATE_FORMAT and immediately requests the main report; the View button repeats the
 * request with whatever dates the labels show. A reply keyed "RPM" fills the main panel from the
 * static ApiUrls.mainAccount and, if DMR is enabled, chains a DMR request with the same dates. The
 * "RPD" reply to that request fills the second panel from ApiUrls.dmrAccount. The date pickers
 * open at the from/to year, month and day fields, which the static setters update on the activity
 * passed to them.
 */
package com.alrotia.net.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import unnamed.DmrReportRequester;
import android.support.v7.app.AppCompatDelegate;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.ReportBackClickListener;
import unnamed.ReportEndDateListener;
import unnamed.ReportRequester;
import unnamed.ReportStartDateListener;
import unnamed.ResponseListener;
import unnamed.UserSession;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {


    /**
     * Tag logged to FirebaseCrash in each catch block.
     */
    public static final String TAG = ReportActivity.class.getSimpleName();
    static {
        // Runs once, when the class loads, and turns on vector drawable support from resources for
        // the whole app process, not just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Set to this activity in onCreate; the dialogs and both report requesters are built on it.
     */
    Context context;
    private TextView dateFromView, dateToView;
    private TextView mainOpeningBalance,mainClosingBalance,mainAddBalance,mainBalTransfer,mainTotalRecharge,mainAddOldRefund,mainCommission,mainSurcharge,userView;
    private TextView dmrOpeningBalance,dmrClosingBalance,dmrAddBalance,dmrBalTransfer,dmrTotalRecharge,dmrAddOldRefund,dmrCommission,dmrSurcharge;
    private Toolbar toolbar;
    private UserSession session;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private LinearLayout accountMain,accountDmr;
    private Calendar calendar;
    /**
     * These defaults are overwritten with today's date in onCreate before any picker can open.
     * Months are zero-based, as Calendar and DatePickerDialog use them, so 0 means January.
     */
    private int fromYear = 2017;
    private int fromMonth = 1;
    private int fromDay = 1;

    private int toYear = 2017;
    private int toMonth = 1;
    private int toDay = 1;

    private ResponseListener responseListener;
    private ProgressDialog progressDialog;

    // Accessors used by the date picker listeners
    public static int setFromYear(ReportActivity activity, int year) {
        activity.fromYear = year;
        return year;
    }

    public static TextView getDateFromView(ReportActivity activity) {
        return activity.dateFromView;
    }

    public static int setFromMonth(ReportActivity activity, int month) {
        activity.fromMonth = month;
        return month;
    }

    public static TextView getDateToView(ReportActivity activity) {
        return activity.dateToView;
    }

    public static int setFromDay(ReportActivity activity, int day) {
        activity.fromDay = day;
        return day;
    }

    public static int setToYear(ReportActivity activity, int year) {
        activity.toYear = year;
        return year;
    }

    public static int setToMonth(ReportActivity activity, int month) {
        activity.toMonth = month;
        return month;
    }

    public static int setToDay(ReportActivity activity, int day) {
        activity.toDay = day;
        return day;
    }


    /**
     * Request to Server for Report Rechrage statement
     *
     * @param fromdate
     * @param todate
     */
    private void requestReport(String fromdate, String todate) {
        try {
            // When offline, only a warning dialog is shown, and the main panel keeps its previous
            // contents.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // The user id comes from the session, and the dates are passed as the raw label
                // text, unparsed.
                params.put(AppConstants.PARAM_USER_ID, session.getUserId());
                params.put(AppConstants.PARAM_FROM_DATE, fromdate);
                params.put(AppConstants.PARAM_TO_DATE, todate);
                params.put(AppConstants.PARAM_DEVICE_TYPE, AppConstants.VALUE_ANDROID);
                // The main report goes through ReportRequester to URL_MAIN_REPORT; onResponse
                // handles its reply under key "RPM".
                ReportRequester.getInstance(context).sendRequest(responseListener, AppConstants.URL_MAIN_REPORT, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Request to Server for DMR Report Rechrage statement
     *
     * @param fromdate
     * @param todate
     */
    private void requestDmrReport(String fromdate, String todate) {
        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_USER_ID, session.getUserId());
                params.put(AppConstants.PARAM_FROM_DATE, fromdate);
                params.put(AppConstants.PARAM_TO_DATE, todate);
                params.put(AppConstants.PARAM_DEVICE_TYPE, AppConstants.VALUE_ANDROID);
                // Same parameters as requestReport, but sent through DmrReportRequester to
                // URL_DMR_REPORT; onResponse handles its reply under key "RPD".
                DmrReportRequester.getInstance(context).sendRequest(responseListener, AppConstants.URL_DMR_REPORT, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Showing from date picker
     */
    private void showFromPicker() {
        try {
            // A new dialog is built on each open, so it starts from the current fromYear,
            // zero-based fromMonth and fromDay.
            fromDatePickerDialog = new DatePickerDialog(this, new ReportStartDateListener(this), fromYear, fromMonth, fromDay);
            fromDatePickerDialog.show();
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Showing To date picker
     */
    private void showToPicker() {
        try {
            // Like the from picker, this is rebuilt on each open from the current to fields.
            toDatePickerDialog = new DatePickerDialog(this, new ReportEndDateListener(this), toYear, toMonth, toDay);
            toDatePickerDialog.show();
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * showing progress dialog
     */
    private void showProgress() {
        // The isShowing guards here and in hideProgress turn repeated calls into no-ops.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * hiding progress dialog
     */
    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void showMainAccount(){
        try {
            // The panel is made visible before the values are copied, so if ApiUrls.mainAccount is
            // null the catch runs with the panel shown and its old text kept.
            accountMain.setVisibility(View.VISIBLE);
            // Each getter result is set directly as text; only the main panel shows the user
            // value.
            userView.setText(ApiUrls.mainAccount.getUser());
            mainOpeningBalance.setText(ApiUrls.mainAccount.getOpeningBalance());
            mainClosingBalance.setText(ApiUrls.mainAccount.getClosingBalance());
            mainAddBalance.setText(ApiUrls.mainAccount.getAddBalance());
            mainBalTransfer.setText(ApiUrls.mainAccount.getBalTransfer());
            mainTotalRecharge.setText(ApiUrls.mainAccount.getTotalRecharge());
            mainAddOldRefund.setText(ApiUrls.mainAccount.getAddOldRefund());
            mainCommission.setText(ApiUrls.mainAccount.getCommission());
            mainSurcharge.setText(ApiUrls.mainAccount.getSurcharge());
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    private void showDmrAccount(){
        try {
            // Same pattern as showMainAccount, reading ApiUrls.dmrAccount, with no user field.
            accountDmr.setVisibility(View.VISIBLE);
            dmrOpeningBalance.setText(ApiUrls.dmrAccount.getOpeningBalance());
            dmrClosingBalance.setText(ApiUrls.dmrAccount.getClosingBalance());
            dmrAddBalance.setText(ApiUrls.dmrAccount.getAddBalance());
            dmrBalTransfer.setText(ApiUrls.dmrAccount.getBalTransfer());
            dmrTotalRecharge.setText(ApiUrls.dmrAccount.getTotalRecharge());
            dmrAddOldRefund.setText(ApiUrls.dmrAccount.getAddOldRefund());
            dmrCommission.setText(ApiUrls.dmrAccount.getCommission());
            dmrSurcharge.setText(ApiUrls.dmrAccount.getSurcharge());
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String key,String msg) {
        try {
            // Hiding first matters for the "RPM" case: requestDmrReport then shows the dialog
            // again, so it stays up across the chained request.
            hideProgress();
            if (key.equals("RPM")) {
                showMainAccount();
                // Only the exact string "true" enables the DMR panel; any other value hides it
                // with GONE, so it takes no space. The DMR request reuses the label dates, so both
                // panels cover the same range.
                if(session.getDmrEnabled().equals("true")) {
                    requestDmrReport(dateFromView.getText().toString().trim(), dateToView.getText().toString().trim());
                    // The DMR panel becomes visible before its data arrives and shows whatever it
                    // held until the "RPD" reply fills it.
                    accountDmr.setVisibility(View.VISIBLE);
                }
                else
                    accountDmr.setVisibility(View.GONE);

            }
            else if(key.equals("RPD")){
                showDmrAccount();
            }
            else if (key.equals("ERROR")) {
                // For "ERROR", the server message is shown as is.
                SweetAlertDialog dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                // Any unrecognised key shows the generic server string, and msg is discarded.
                SweetAlertDialog dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.date1:
                    showFromPicker();
                    break;
                case R.id.date2:
                    showToPicker();
                    break;
                case R.id.btn_view:
                    // The two dates are not compared here; they are sent exactly as displayed.
                    requestReport(dateFromView.getText().toString().trim(), dateToView.getText().toString().trim());
                    break;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_report);
        context = this;
        responseListener = this;
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so only hideProgress in onResponse removes it.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.TITLE_REPORT);
        /**
         Setting the actionbar to toolbar
         */
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Taps on the back arrow go to ReportBackClickListener, built with this activity.
        toolbar.setNavigationOnClickListener(new ReportBackClickListener(this));

        // A single Calendar read fills both the from and to fields with today, so both pickers
        // open on the current date. Calendar.MONTH is zero-based (March gives 2), which
        // DatePickerDialog accepts as is.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        dateFromView = (TextView) findViewById(R.id.dt1);
        dateToView = (TextView) findViewById(R.id.dt2);

        userView= (TextView) findViewById(R.id.user);
        accountMain= (LinearLayout) findViewById(R.id.account_main);
        mainOpeningBalance= (TextView) findViewById(R.id.main_openingbal);
        mainClosingBalance= (TextView) findViewById(R.id.main_closingbalance);
        mainAddBalance = (TextView) findViewById(R.id.main_addbalance);
        mainBalTransfer= (TextView) findViewById(R.id.main_baltransfer);
        mainTotalRecharge= (TextView) findViewById(R.id.main_totalrecharge);
        mainAddOldRefund= (TextView) findViewById(R.id.main_addoldrefund);
        mainCommission= (TextView) findViewById(R.id.main_commission);
        mainSurcharge= (TextView) findViewById(R.id.main_surcharge);

        accountDmr= (LinearLayout) findViewById(R.id.account_dmr);
        dmrOpeningBalance= (TextView) findViewById(R.id.dmr_openingbal);
        dmrClosingBalance= (TextView) findViewById(R.id.dmr_closingbalance);
        dmrAddBalance = (TextView) findViewById(R.id.dmr_addbalance);
        dmrBalTransfer= (TextView) findViewById(R.id.dmr_baltransfer);
        dmrTotalRecharge= (TextView) findViewById(R.id.dmr_totalrecharge);
        dmrAddOldRefund= (TextView) findViewById(R.id.dmr_addoldrefund);
        dmrCommission= (TextView) findViewById(R.id.dmr_commission);
        dmrSurcharge= (TextView) findViewById(R.id.dmr_surcharge);

        // Both labels start on today, so the first report covers only the current day; each label
        // uses its own SimpleDateFormat with the default locale.
        dateFromView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        dateToView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);

        // Called last, after every view is bound, because the "RPM" reply writes into those views
        // and chains the DMR request from the labels.
        requestReport(dateFromView.getText().toString().trim(), dateToView.getText().toString().trim());
    }


}
