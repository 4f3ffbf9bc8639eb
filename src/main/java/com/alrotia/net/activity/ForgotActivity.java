/*
 * Requests a password reset for the username typed in. The field is checked first, and how strict
 * the check is depends on the mobile flag held in UserSession. A passing name is posted with the
 * channel to the forgot-password endpoint through ApiClient, with this activity as callback.
 * onResponse hides the progress dialog and shows the outcome in a SweetAlertDialog.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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

import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.ApiClient;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = ForgotActivity.class.getSimpleName();
    Context context;

    private Toolbar toolbar;      // Toolbar
    private CoordinatorLayout coordinatorLayout;
    private EditText usernameInput;
    private TextInputLayout usernameLayout;
    private UserSession session;
    private ProgressDialog progressDialog;
    /**
     * Cancelled in onDestroy, which ends the Timer's background thread together with the activity.
     */
    private Timer timer = new Timer();

    ResponseListener callback;

    /**
     * Forces the keyboard visible only if the field actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * A blank username always fails. With the flag "true" the trimmed name needs at least 10
     * characters, so "987654321" (9) fails and "9876543210" passes. With "false", or a null or
     * other flag value, any non-blank name passes. An exception is reported and gives false.
     */
    private boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameLayout.setError(getString(R.string.err_msg_name));
                focusView(usernameInput);
            } else {
                if (session.getMobileFlag() != null && session.getMobileFlag().equals("true")) {
                    if (usernameInput.getText().toString().trim().length() <= 9) {
                        usernameLayout.setError(getString(R.string.err_v_msg_name));
                        focusView(usernameInput);
                    } else {
                        usernameLayout.setErrorEnabled(false);
                        return true;
                    }
                } else if (session.getMobileFlag() != null && session.getMobileFlag().equals("false")) {

                    if (usernameInput.getText().toString().trim().length() < 1) {
                        usernameLayout.setError(getString(R.string.err_v_msg_name));
                        focusView(usernameInput);
                    } else {
                        usernameLayout.setErrorEnabled(false);
                        return true;
                    }
                } else {
                    usernameLayout.setErrorEnabled(false);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
        return false;
    }

    /**
     * Sends only the trimmed username and the channel, with no session token. When offline it
     * shows a warning and sends nothing.
     */
    private void requestPasswordReset() {

        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_USERNAME, usernameInput.getText().toString().trim());
                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);

                ApiClient.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.URL_FORGOT_PASSWORD, params);

            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks make repeated calls to showProgress or hideProgress harmless.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * On "SUCCESS" the fixed password_send string is shown instead of the server's text. Every
     * other reply, an unknown one included, shows error. A null response throws on equals and is
     * caught after the dialog has been hidden.
     */
    @Override
    public void onResponse(String response, String error) {
        try {
            hideProgress();
            if (response.equals("SUCCESS"))
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(getString(R.string.password_send)).show();
            else if (response.equals("FAILED"))
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(error).show();
            else if (response.equals("ERROR"))
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(error).show();
            else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(error).show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        try {
            // The toolbar is also registered as a click source, but its id matches no case, so its
            // clicks do nothing here.
            switch (view.getId()) {
                case R.id.btn_forgot:
                    if (validateUsername()) {
                        requestPasswordReset();
                    }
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
        // The keyboard starts hidden; focusView makes it visible when the username check fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_forgot);

        context = this;
        callback = this;
        session = new UserSession(this.getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        usernameInput = (EditText) findViewById(R.id.input_username);

        findViewById(R.id.btn_forgot).setOnClickListener(this);
        findViewById(R.id.toolbar).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
