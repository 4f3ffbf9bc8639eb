/*
 * Collects a one-time code. As the screen is created it schedules an OtpCountdownTask every second
 * on a java.util.Timer. A tap on btn_otp checks the input is not empty, cancels the timer and
 * calls submitOtp, which posts the code with session identifiers through ApiClient. On "SUCCESS",
 * onResponse marks the session logged in. It then routes to CustomActivity or ProfileActivity
 * according to the verification flags and the stored Aadhaar and PAN numbers. Static accessors
 * expose the timer, the input field and the tag to code outside the class.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import unnamed.OtpCancelClickListener;
import unnamed.OtpCountdownTask;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.ApiClient;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = OTPActivity.class.getSimpleName();
    Context context;
    ResponseListener listener;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private EditText otpInput;
    private TextInputLayout otpLayout;
    private ProgressDialog progressDialog;
    /**
     * A java.util.Timer runs its tasks on its own background thread. Once cancelled it cannot
     * schedule again, so after a submit this instance cannot restart the countdown.
     */
    private Timer countdownTimer = new Timer();
    private UserSession userSession;
    private NetworkHelper dateValidator;


    private void requestFocusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The try block means any exception also yields false. onClick then neither cancels the timer
     * nor submits.
     */
    private boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpLayout.setError(getString(R.string.err_msg_otp));
                requestFocusView(otpInput);
                return false;
            } else {
                otpLayout.setErrorEnabled(false);
                return true;
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When offline it warns and sends nothing, leaving the timer already cancelled by onClick.
     */
    private void submitOtp() {
        try {
            if (!NetworkHelper.instance.isConnected(getApplicationContext())) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            } else {
                progressDialog.setMessage("Otp verification...");
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_USERNAME, userSession.getUsername());
                params.put(AppConstants.KEY_MOBILE, userSession.getMobileNumber());
                params.put(AppConstants.KEY_TOKEN, userSession.getToken());
                // The code is trimmed, matching the check in validateOtp.
                params.put(AppConstants.KEY_OTP, otpInput.getText().toString().trim());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);

                ApiClient.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.OTP_VERIFY_API, params);
            }
        } catch(Exception e){
            FirebaseCrash.log(OTPActivity.TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Hides the progress dialog before branching. "FAILED" and "ERROR" show the server's response
     * text. Any other value shows the generic server string instead.
     */
    @Override
    public void onResponse(String result, String response) {
        try {
            hideProgress();
            if(result.equals("SUCCESS")) {
                // The login status is stored before any navigation, so the next screen already
                // sees the session as logged in.
                userSession.set("loginStatus", "login");
                // Both flags must equal the string "true". If either one does not, for example
                // email "true" and mobile "false", the user goes straight to CustomActivity.
                if ((userSession.isEmailVerified().equals("true")) &&
                        (userSession.isMobileVerified().equals("true"))) {
                    // With both verified, CustomActivity opens only when the Aadhaar and PAN
                    // numbers are both non-empty. Otherwise ProfileActivity opens with
                    // EXTRA_PROFILE_REQUIRED set to true. A null number throws here and only gets
                    // reported, with no navigation.
                    if ((!userSession.getAadhaarNumber().equals("")) &&
                            (userSession.getAadhaarNumber().length()>=1) &&
                            (userSession.getPanNumber().length()>=1) &&
                            (!userSession.getPanNumber().equals(""))) {
                        startActivity(new Intent(OTPActivity.this, CustomActivity.class));
                        finish();
                    } else {
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra(AppConstants.EXTRA_PROFILE_REQUIRED, true);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                } else {
                    startActivity(new Intent(OTPActivity.this, CustomActivity.class));
                    finish();
                }
            } else if (result.equals("FAILED")) {
               new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The Handler binds to the thread calling this, which is the main thread when called from
     * onCreate. A delay of 0 and period of 1000 ms means the task runs immediately and then every
     * second.
     */
    public void startCountdown() {
        try {
            Handler handler = new Handler();
            final OtpCountdownTask countdownTask = new OtpCountdownTask(OTPActivity.this, handler);
            countdownTimer.schedule(countdownTask, 0, 1000);
        } catch(Exception e) {
            // Cancelling on failure stops any task already scheduled on this timer.
            countdownTimer.cancel();
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    public static Timer getCountdownTimer(OTPActivity activity) {
        return activity.countdownTimer;
    }

    public static EditText getOtpInput(OTPActivity activity) {
        return activity.otpInput;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // Cancels the timer so the countdown task stops along with the screen.
        countdownTimer.cancel();
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_otp:
                    if (validateOtp()) {
                        // The timer is cancelled before the request is sent, so the countdown does
                        // not run during verification.
                        countdownTimer.cancel();
                        submitOtp();
                    }
                    break;
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard mode is set before super.onCreate, so the screen opens with the keyboard
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        context = OTPActivity.this;
        listener = this;
        userSession = new UserSession(getApplicationContext());
        dateValidator = NetworkHelper.instance;

        progressDialog = new ProgressDialog(OTPActivity.this);
        progressDialog.setCancelable(false);

        // The countdown starts during creation, before the views below are looked up.
        startCountdown();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new OtpCancelClickListener(OTPActivity.this));

        otpLayout = (TextInputLayout) findViewById(R.id.input_layout_otp);
        otpInput = (EditText) findViewById(R.id.input_otp);

        findViewById(R.id.btn_otp).setOnClickListener(this);
        // The toolbar is also given this click listener, but onClick handles only btn_otp, so a
        // toolbar tap does nothing there.
        findViewById(R.id.toolbar).setOnClickListener(this);
    }

}
