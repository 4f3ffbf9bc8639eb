/*
 * Looks up an electricity bill by account number and operator. onCreate fills the operator spinner
 * through loadOperators from ApiUrls.operators, and BillSelectionListener reports choices back
 * through the static setters. Pressing View Bill runs both validators, then sendBillRequest posts
 * the session id, account number and operator code through BillApi, and the form is reset at once.
 * onResponse reads the shared ApiUrls.billDetails and shows the bill in a custom dialog or a
 * warning.
 */
package com.alrotia.net.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.ApiUrls;
import android.support.v7.app.AppCompatActivity;
import unnamed.BillApi;
import unnamed.BillDialogCancelListener;
import unnamed.BillDialogOkListener;
import unnamed.BillInfo;
import unnamed.BillSelectionListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.SpinnerAdapter;
import unnamed.SpinnerItem;
import unnamed.UserSession;
import unnamed.ViewBillBackClickListener;

public class ViewBillActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ViewBillActivity.class.getSimpleName();
    public Context context;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout accountNumberLayout;
    private EditText accountNumberField;
    private Spinner operatorSpinner;
    /**
     * Written only through the static setters; validateOperator compares selectedOperator with
     * defaultOperator, and selectedCode is sent as the operator code.
     */
    private String selectedOperator, selectedCode;
    private ProgressDialog progressDialog;
    private UserSession preferences;
    private BillInfo billInfo;
    private ResponseListener volleyListener;
    /**
     * loadOperators keeps only operators whose service type equals this value.
     */
    private String serviceType = "Electricity";
    /**
     * Placeholder shown at index 0 with an empty code; while it is selected, validateOperator
     * blocks the request.
     */
    private String defaultOperator = "--Select Operator--";
    /**
     * Raw list of SpinnerItem entries rebuilt by each loadOperators call; the placeholder is
     * always at index 0.
     */
    private ArrayList operatorList;

    /**
     * The static setters store the value on the given instance and return it unchanged.
     */
    public static String setSelectedOperator(ViewBillActivity instance, String mSelectedOperator) {
        instance.selectedOperator = mSelectedOperator;
        return mSelectedOperator;
    }

    public static ArrayList getOperatorList(ViewBillActivity instance) {
        return instance.operatorList;
    }

    /**
     * Only when the view actually takes focus is the keyboard switched to always visible, so the
     * user can type the correction.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static String getSelectedOperator(ViewBillActivity instance) {
        return instance.selectedOperator;
    }

    public static String setSelectedCode(ViewBillActivity instance, String mSelectedCode) {
        instance.selectedCode = mSelectedCode;
        return mSelectedCode;
    }

    /**
     * The progress dialog is shown before the request and hidden in onResponse. When offline,
     * nothing is sent and no progress dialog is shown.
     */
    private void sendBillRequest(String number, String code) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                // Six entries: session id, account number and operator code, plus three keys all
                // set to DEFAULT_PARAM_VALUE.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_ID, preferences.getSessionId());
                params.put(AppConstants.KEY_ACCOUNT_NUMBER, number);
                params.put(AppConstants.KEY_OPERATOR_CODE, code);
                params.put(AppConstants.KEY_BILL_PARAM, AppConstants.DEFAULT_PARAM_VALUE);
                params.put(AppConstants.KEY_BILL_EXTRA_PARAM, AppConstants.DEFAULT_PARAM_VALUE);
                params.put(AppConstants.KEY_DEFAULT_PARAM, AppConstants.DEFAULT_PARAM_VALUE);
                // Returns at once; the bill reply arrives in onResponse through volleyListener.
                BillApi.getInstance(context).sendRequest(volleyListener, AppConstants.VIEW_BILL_URL, params);
            } else {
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

    public static String getServiceType(ViewBillActivity instance) {
        return instance.serviceType;
    }

    public static BillInfo getBillInfo(ViewBillActivity instance) {
        return instance.billInfo;
    }

    /**
     * Trims before checking, so "   " counts as empty and shows the error. A valid entry clears
     * the error, and an exception leaves the result false.
     */
    private boolean validateAccountNumber() {
        boolean isValidAccountNumber = false;
        try {
            if (accountNumberField.getText().toString().trim().length() < 1) {
                accountNumberLayout.setError(getString(R.string.err_msg_account_number));
                focusView(accountNumberField);
            } else {
                accountNumberLayout.setErrorEnabled(false);
                isValidAccountNumber = true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return isValidAccountNumber;
    }

    /**
     * If no selection was ever reported, selectedOperator is null, equals throws, the catch logs
     * it and false is returned.
     */
    private boolean validateOperator() {
        boolean isValidOperator = false;
        try {
            if (selectedOperator.equals(defaultOperator)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op))
                        .show();
            } else {
                isValidOperator = true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return isValidOperator;
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Rebuilds the list as the placeholder followed by matching operators in source order;
     * detailCount is always the next free index, so each add appends. E.g. operators A
     * (Electricity, "true"), B (Water, "true"), C (Electricity, "false"), D (Electricity, "true")
     * give [placeholder, A, D].
     */
    private void loadOperators() {
        try {
            if (ApiUrls.operators != null && ApiUrls.operators.size() > 0) {
                int detailCount = 1;
                operatorList = new ArrayList<>();
                operatorList.add(0, new SpinnerItem(defaultOperator, ""));
                for (int i = 0; i < ApiUrls.operators.size(); i++) {
                    if (ApiUrls.operators.get(i).getServiceType().equals(serviceType)
                            && ApiUrls.operators.get(i).getEnabled().equals("true")) {
                        operatorList.add(detailCount, new SpinnerItem(ApiUrls.operators.get(i).getName(), ApiUrls.operators.get(i).getCode()));
                        detailCount++;
                    }
                }
                // Installing a fresh adapter is how onClick resets the spinner after a send or
                // cancel.
                SpinnerAdapter dataAdapter = new SpinnerAdapter(this, R.id.txt, operatorList);
                operatorSpinner.setAdapter(dataAdapter);
            } else {
                // With no operators loaded the list holds only the placeholder, and the spinner's
                // adapter is not replaced.
                operatorList = new ArrayList<>();
                operatorList.add(0, new SpinnerItem(defaultOperator, ""));
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, String requestData) {
        try {
            hideProgress();
            // "BILL" means a bill reply arrived; requestData "true" means ApiUrls.billDetails
            // holds data, any other value shows a no-data warning. "ERROR" shows requestData,
            // anything else the generic server message.
            if (result.equals("BILL")) {
                try {
                    final Dialog billDetailDialog = new Dialog(context);
                    billDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    billDetailDialog.setContentView(R.layout.abc_android_v13_dialog);
                    billDetailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    billDetailDialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // The back key can close the dialog, but after showing it a touch outside
                    // cannot.
                    billDetailDialog.setCancelable(true);
                    if (requestData.equals("true")) {
                        // The full layout needs all four fields of the first entry non-null; if
                        // only the status is present, just the status is shown with an OK
                        // listener; otherwise no dialog appears.
                        if (ApiUrls.billDetails != null && ApiUrls.billDetails.get(0).getBillAmount() != null && ApiUrls.billDetails.get(0).getBillStatus() != null &&
                                ApiUrls.billDetails.get(0).getAcceptPayment() != null && ApiUrls.billDetails.get(0).getAcceptPartPayment() != null) {
                            billDetailDialog.show();
                            billDetailDialog.setCanceledOnTouchOutside(false);
                            ((TextView) billDetailDialog.findViewById(R.id.bill_amt)).setText("Bill Amount : ₹ " + ApiUrls.billDetails.get(0).getBillAmount() + "\n");
                            ((TextView) billDetailDialog.findViewById(R.id.bill_status)).setText(ApiUrls.billDetails.get(0).getBillStatus() + "\n");
                            ((TextView) billDetailDialog.findViewById(R.id.accept_payment)).setText("Accept Payment\n" + ApiUrls.billDetails.get(0).getAcceptPayment() + "\n");
                            ((TextView) billDetailDialog.findViewById(R.id.accept_part_payment)).setText("Accept Part Payment\n" + ApiUrls.billDetails.get(0).getAcceptPartPayment() + "\n");
                            billDetailDialog.findViewById(R.id.confirm_button).setOnClickListener(new BillDialogCancelListener(this, billDetailDialog));
                        } else if (ApiUrls.billDetails != null && ApiUrls.billDetails.get(0).getBillStatus() != null) {
                            billDetailDialog.show();
                            billDetailDialog.setCanceledOnTouchOutside(false);
                            ((TextView) billDetailDialog.findViewById(R.id.bill_status)).setText(ApiUrls.billDetails.get(0).getBillStatus());
                            billDetailDialog.findViewById(R.id.confirm_button).setOnClickListener(new BillDialogOkListener(this, billDetailDialog));
                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.failed))
                                .setContentText(context.getResources().getString(R.string.no_data))
                                .show();
                    }
                } catch (Exception e) {
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(requestData)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.view_bill:
                    try {
                        // && short-circuits, so the operator check and its alert run only after
                        // the account number passes.
                        if (validateAccountNumber() && validateOperator()) {
                            // The trimmed number is sent, then the field and spinner are reset
                            // while the request is still pending.
                            sendBillRequest(accountNumberField.getText().toString().trim(), selectedCode);
                            accountNumberField.setText("");
                            loadOperators();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Cancel resets the form without sending anything.
                case R.id.cancel:
                    accountNumberField.setText("");
                    loadOperators();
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_viewbill);
        context = this;
        volleyListener = this;
        preferences = new UserSession(context);
        progressDialog = new ProgressDialog(this);
        // Not cancelable by the user; hideProgress in onResponse closes it.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.VIEW_BILL_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new ViewBillBackClickListener(this));
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        accountNumberLayout = (TextInputLayout) findViewById(R.id.input_layout_accountnumber);
        accountNumberField = (EditText) findViewById(R.id.input_accountnumber);
        operatorSpinner = (Spinner) findViewById(R.id.operator);
        // The spinner is filled before the selection listener is attached.
        loadOperators();
        operatorSpinner.setOnItemSelectedListener(new BillSelectionListener(this));
        findViewById(R.id.view_bill).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }
}
