/*
 * Collects a phone number, email and name on a registration screen, checks them in order, and
 * posts them with a device-type value to the registration URL through ApiClient. onCreate must run
 * first: it binds the views and sets context and responseListener, which submitRegistration and
 * onResponse depend on. A tap on the register button runs the three validators, and only when all
 * of them pass does it show a non-cancelable progress dialog and send the request. onResponse
 * hides that dialog and picks a success, error or warning dialog from the reply key. The
 * validators, submitRegistration, onResponse and onClick each catch their own exceptions and
 * report them to FirebaseCrash.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.RegisterSuccessCallback;
import unnamed.ResponseListener;
import unnamed.UserSession;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,ResponseListener {

    /**
     * Tag logged to FirebaseCrash in each catch block before the exception is reported.
     */
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate; every SweetAlert dialog on this screen is built on it.
     */
    public Context context;
    /**
     * Also set to this activity in onCreate and handed to ApiClient with each request, so the
     * reply can come back through onResponse.
     */
    ResponseListener responseListener;
    private Toolbar toolbar;
    private TextInputLayout inputLayoutNumber, inputLayoutEmail, inputLayoutName;
    private EditText inputNumber, inputEmail, inputName;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created non-cancelable in onCreate, so once shown it stays up until hideProgress dismisses
     * it.
     */
    private ProgressDialog pd;
    private UserSession session;
    private ImageView logo;

    /**
     * Requesting focus on view
     *
     * @param view
     */
    private void focusView(View view) {
        // The keyboard is forced visible only when the view actually took focus; onCreate starts
        // the window with it hidden.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static boolean isValidEmail(String email) {
        // Null or empty input returns false before the pattern runs; otherwise the whole string
        // must match Android's EMAIL_ADDRESS pattern, not merely contain an address.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Validating Number
     *
     * @return boolean
     */
    private boolean validateNumber() {
        try {
            // Only the trimmed length is checked, not whether the characters are digits: empty
            // gives the required-field error, 1 to 9 characters give the invalid-number error, and
            // 10 or more pass. For example "98765" has length 5 and fails on the second branch,
            // while "9876543210" has length 10 and passes.
            if (inputNumber.getText().toString().trim().length() < 1) {
                inputLayoutNumber.setError(getString(R.string.err_msg_numberp));
                focusView(inputNumber);
            } else if (inputNumber.getText().toString().trim().length() <= 9) {
                inputLayoutNumber.setError(getString(R.string.err_v_msg_numberp));
                focusView(inputNumber);
            } else {
                // Disabling the error clears a message left by an earlier failed attempt.
                inputLayoutNumber.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            // Any exception here, such as a view not yet bound, is reported, and the method falls
            // through to false, so the registration is not sent.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Validating Email
     *
     * @return boolean
     */
    private boolean validateEmail() {
        try {
            String email = inputEmail.getText().toString().trim();
            // The trimmed text is checked, so surrounding spaces do not cause a failure; every
            // failure shows the same invalid-email message, with no separate message for an empty
            // field.
            if (email.isEmpty() || !isValidEmail(email)) {
                inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
                focusView(inputEmail);
            } else {
                inputLayoutEmail.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Validating Name
     *
     * @return boolean
     */
    private boolean validateName() {
        try {
            // Any non-blank name passes; only an empty or whitespace-only entry shows the error.
            if (inputName.getText().toString().trim().length() < 1) {
                inputLayoutName.setError(getString(R.string.err_msg_username));
                focusView(inputName);
            } else {
                inputLayoutName.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sending Request to Server for registration
     */
    private void submitRegistration() {
        try {
            // Connectivity is checked first; when offline, no progress dialog is shown and nothing
            // is sent, only a warning dialog.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                pd.setMessage(AppConstants.PROGRESS_MESSAGE);
                // Shown before the request so the non-cancelable dialog blocks further taps until
                // onResponse hides it.
                showProgress();
                // The values are the trimmed text of the three fields just validated, plus a fixed
                // device-type value, keyed by the AppConstants parameter names.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_NUMBER, inputNumber.getText().toString().trim());
                params.put(AppConstants.PARAM_EMAIL, inputEmail.getText().toString().trim());
                params.put(AppConstants.PARAM_NAME, inputName.getText().toString().trim());
                params.put(AppConstants.PARAM_DEVICE_TYPE, AppConstants.VALUE_ANDROID);
                // responseListener is this activity, so the reply is handled by onResponse below.
                ApiClient.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.URL_REGISTER, params);
            } else {
                new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        // The isShowing guards here and in hideProgress turn repeated calls into no-ops.
        if (!pd.isShowing())
            pd.show();
    }

    private void hideProgress() {
        if (pd.isShowing())
            pd.dismiss();
    }

    @Override
    public void onResponse(String key,String msg) {
        try {
            // The dialog is hidden before the key is examined, so it comes down for every reply,
            // including one whose key throws below.
            hideProgress();
            // The key selects the dialog: "SUCCESS" shows a success dialog whose confirm button
            // runs RegisterSuccessCallback with this activity; "FAILED" shows an error dialog with
            // the server message; "ERROR" and any other key show a warning with msg. A null key
            // throws at equals and ends in the catch block, with no dialog shown.
            if (key.equals("SUCCESS")) {
                new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getResources().getString(R.string.good))
                        .setContentText(context.getResources().getString(R.string.register))
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new RegisterSuccessCallback(this))
                        .show();
            } else if (key.equals("FAILED")) {
                new SweetAlertDialog(context,SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (key.equals("ERROR")) {
                new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_reg:
                    // The && operator short-circuits, so only the first failing field gets its
                    // error and focus; the later fields are not checked until that one passes.
                    if (validateNumber() && validateEmail() && validateName()) {
                        submitRegistration();
                    }
                    break;
                default:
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
        // The keyboard starts hidden; focusView switches it to visible when a validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);
        // context and responseListener are set here, before any tap can reach submitRegistration,
        // which relies on both.
        context = this;
        responseListener = this;
        session = new UserSession(getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reg));
        /**
         Setting the actionbar to toolbar
         */
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, or getSupportActionBar would have no action bar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputLayoutNumber = (TextInputLayout) findViewById(R.id.input_layout_number);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputNumber = (EditText) findViewById(R.id.input_number);
        inputEmail = (EditText) findViewById(R.id.input_email);
        inputName = (EditText) findViewById(R.id.input_name);
        logo = (ImageView) findViewById(R.id.logo);
        // Only the register button gets a listener; onClick ignores every other id.
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }
}
