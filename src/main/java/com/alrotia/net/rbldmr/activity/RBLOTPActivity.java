/*
 * Reads the step's reference and beneficiary code from the intent, takes the OTP the user types,
 * and posts it with the session's username, session ID and remitter code to the verify URL through
 * RblTransferApi, which calls onResponse back on this activity. A button click runs checkOtp
 * before verifyOtp, so an empty entry never reaches the network. A non-cancelable progress dialog
 * covers the screen from the send until onResponse dismisses it. The static accessors expose the
 * private input and error views to any code that holds a reference to the activity.
 */
package com.alrotia.net.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.OtpBackListener;
import unnamed.OtpDialogConfirmCallback;
import unnamed.OtpDialogDismissCallback;
import unnamed.OtpTextWatcher;
import unnamed.RblTransferApi;
import unnamed.ResponseListener;
import unnamed.UserSession;

/**
 * Confirms a beneficiary step with the OTP sent to the remitter: adding or re-activating one
 * (TransactionRefNo of that step) or deleting one (TransactionRefNo "0"). The server's answer is
 * shown in a dialog whose button goes back to the money-transfer tabs.
 */
public class RBLOTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Passed to FirebaseCrash.log before an exception from verifyOtp is reported.
     */
    public static final String TAG = RBLOTPActivity.class.getSimpleName();
    /** Checks the OTP for the beneficiary step; the path of the stand-in server. */
    static final String URL_VERIFY_OTP = AppConstants.SERVER_URL + "rbl_verify_otp_url";
    /**
     * Set to this activity in onCreate; used as the context for dialogs, the network check and the
     * API singleton.
     */
    public Context context;
    private ProgressDialog progressDialog;
    private UserSession session;
    private EditText otpInput;
    private TextView otpError;
    /**
     * Both are read from the launching intent; a missing extra stays null and is sent as a null
     * value, which HashMap accepts.
     */
    private String transactionRefNo;
    private String beneficiaryCode;

    public static EditText getOtpInput(RBLOTPActivity activity) {
        return activity.otpInput;
    }

    public static TextView getOtpError(RBLOTPActivity activity) {
        return activity.otpError;
    }

    /**
     * Rejects an OTP that is empty after trimming, e.g. three spaces trim to length 0: it shows
     * the error text, moves focus back to the field and returns false. Otherwise it hides the
     * error with GONE, so the error takes no layout space, and returns true.
     */
    public static boolean checkOtp(RBLOTPActivity activity) {
        if (activity.otpInput.getText().toString().trim().length() < 1) {
            activity.otpError.setText(activity.getString(R.string.err_msg_rbl_otp));
            activity.otpError.setVisibility(View.VISIBLE);
            activity.otpInput.requestFocus();
            return false;
        }
        activity.otpError.setVisibility(View.GONE);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_otp);
        context = this;
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot close it; it stays until onResponse dismisses it.
        progressDialog.setCancelable(false);
        transactionRefNo = getIntent().getStringExtra("TransactionRefNo");
        beneficiaryCode = getIntent().getStringExtra("BeneficiaryCode");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.rbl_otp_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new OtpBackListener(this));

        otpInput = (EditText) findViewById(R.id.input_otp);
        otpError = (TextView) findViewById(R.id.errorinputOtp);
        otpInput.addTextChangedListener(new OtpTextWatcher(this, otpInput));
        findViewById(R.id.btn_otp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OTP button triggers a send, and only after checkOtp passes, which also updates
        // the error view.
        if (v.getId() == R.id.btn_otp && checkOtp(this)) {
            verifyOtp(otpInput.getText().toString().trim());
        }
    }

    private void verifyOtp(String otp) {
        try {
            // Offline, nothing is sent and no progress is shown; the user sees the network warning
            // and can press the button again.
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                progressDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, session.getUsername());
                params.put("SessionID", session.getSessionId());
                params.put("RemitterCode", session.getRemitterCode());
                params.put("TransactionRefNo", transactionRefNo);
                params.put("BeneficiaryCode", beneficiaryCode);
                params.put("OTP", otp);
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);
                RblTransferApi.getInstance(context).sendRequest(this, URL_VERIFY_OTP, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Any exception is logged under TAG, reported and then swallowed, so the activity
            // keeps running.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    /**
     * RSBR0: the step is done. RSBR1: the server refused the OTP, which is then used up, so the
     * step starts again from the tabs. ERROR: the request failed; the OTP can be sent again.
     */
    @Override
    public void onResponse(String word, String message) {
        // The dialog may already be gone, so it is dismissed only while showing; word must not be
        // null, since equals is called on it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (word.equals("RSBR0")) {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message)
                    .setConfirmText(getString(R.string.ok)).setConfirmClickListener(new OtpDialogConfirmCallback(this)).show();
        } else if (word.equals("RSBR1")) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.failed)).setContentText(message)
                    .setConfirmText(getString(R.string.ok)).setConfirmClickListener(new OtpDialogDismissCallback(this)).show();
        } else {
            // Any word other than the two codes lands here; this dialog has no confirm listener,
            // so tapping it only closes it and leaves the entered OTP in place.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
