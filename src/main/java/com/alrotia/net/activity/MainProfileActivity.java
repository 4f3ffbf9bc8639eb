/*
 * Lets the user edit first name, last name, email and date of birth, prefilled from UserSession,
 * while username and mobile number are shown but cannot be edited. A tap on btn_reg runs the four
 * validators in a fixed order. Only when all of them pass does submitProfile post the trimmed
 * field values through SubmitRequestManager. An "UPDATE" answer in onResponse starts fetchProfile,
 * which goes through ApiClient. Its later "SUCCESS" answer refills the fields from UserSession and
 * notifies AppConstants.APP_LIST_LISTENER. onCreate must run first, because every other method
 * uses the views, session, dialog and listener it assigns.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.MainProfileBackClickListener;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ListActionListener;
import unnamed.ResponseListener;
import unnamed.ApiClient;
import unnamed.SubmitRequestManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Profile edit screen. It checks and submits first name, last name, email and date of birth. It is
 * its own ResponseListener, so both the update request and the profile reload report back to
 * onResponse.
 */
public class MainProfileActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = MainProfileActivity.class.getSimpleName();
    /**
     * Holds the activity itself, set in onCreate, and is used as the owner of every
     * SweetAlertDialog.
     */
    Context context;
    /**
     * Set to this activity in onCreate and handed to both request managers, so their callbacks
     * arrive in onResponse.
     */
    ResponseListener listener;
    /**
     * Copied once from AppConstants.APP_LIST_LISTENER in onCreate, so later changes to that
     * constant are not seen here. It may be null, which onResponse checks.
     */
    ListActionListener updateListener;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private EditText usernameInput, numberInput, emailInput, firstNameInput, lastNameInput, dobInput;
    private TextInputLayout usernameLayout, numberLayout, emailLayout, firstNameLayout, lastNameLayout, dobLayout;
    private UserSession userSession;
    /**
     * The NetworkHelper singleton; in this class it is used only for isValidDate in validateDob.
     */
    private NetworkHelper dateValidator;
    /**
     * Created non-cancelable in onCreate. submitProfile shows it and onResponse dismisses it first
     * thing.
     */
    private ProgressDialog progressDialog;

    /**
     * Focuses the field and, only if focus was granted, forces the soft keyboard visible. This
     * undoes the ALWAYS_HIDDEN mode set in onCreate, so a failed check opens the keyboard on the
     * bad field.
     */
    private void requestFocusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_v_msg_email));
            requestFocusView(emailInput);
            return false;
        } else{
            emailLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Checks only that the trimmed first name is not empty, so "   " fails and "J" passes.
     * Returning false stops the chain in onClick before the later fields are checked.
     */
    private boolean validateFirstName() {
        if (firstNameInput.getText().toString().trim().length()<1){
            firstNameLayout.setError(getString(R.string.err_msg_firsttname));
            requestFocusView(firstNameInput);
            return false;
        } else {
            firstNameLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Applies the same rule as validateFirstName, with its own message, to the last name. It runs
     * only when the first name has passed.
     */
    private boolean validateLastName() {
        if (lastNameInput.getText().toString().trim().length()<1){
            lastNameLayout.setError(getString(R.string.err_msg_lastname));
            requestFocusView(lastNameInput);
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Three checks run in order, and each one stops at the first failure and focuses the field:
     * empty, then 9 characters or fewer, then NetworkHelper.isValidDate. So "1/1/2000" (8
     * characters) gets the date-of-birth message without reaching isValidDate. A 10-character
     * value such as "01/01/2000" is the shortest that gets that far.
     */
    private boolean validateDob() {
        if (dobInput.getText().toString().trim().length()<1){
            // The empty case uses err_msg_date; the length and isValidDate failures below share
            // err_msg_datedob.
            dobLayout.setError(getString(R.string.err_msg_date));
            requestFocusView(dobInput);
            return false;
        }
        if (dobInput.getText().toString().trim().length()<=9){
            dobLayout.setError(getString(R.string.err_msg_datedob));
            requestFocusView(dobInput);
            return false;
        }
        if (! dateValidator.isValidDate(dobInput.getText().toString().trim())){
            dobLayout.setError(getString(R.string.err_msg_datedob));
            requestFocusView(dobInput);
            return false;
        }
        // Reached only after all three checks pass. Turning error display off removes whichever
        // message an earlier attempt left.
        dobLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Sends the update only when a connection is reported; otherwise it shows a warning and sends
     * nothing. The fields are read and trimmed again here, the same way the validators read them,
     * so the values sent are the ones that passed. Any exception is reported to FirebaseCrash and
     * is logged only when AppConstants.DEBUG is set.
     */
    private void submitProfile() {
        try {
            if (!NetworkHelper.instance.isConnected(getApplicationContext())) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            } else {
                // The dialog opens before the request is handed off. onResponse is what closes it.
                progressDialog.setMessage(AppConstants.MESSAGE_UPDATING_PROFILE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // The user id comes from the session, not from any field, to say whose profile is
                // updated.
                params.put(AppConstants.KEY_USER_ID, userSession.getUserId());
                params.put(AppConstants.KEY_FIRST_NAME, firstNameInput.getText().toString().trim());
                params.put(AppConstants.KEY_LAST_NAME, lastNameInput.getText().toString().trim());
                params.put(AppConstants.KEY_EMAIL, emailInput.getText().toString().trim());
                params.put(AppConstants.KEY_DOB, dobInput.getText().toString().trim());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);

                SubmitRequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.PROFILE_UPDATE_API
                        , params);
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            if (AppConstants.DEBUG) Log.e(TAG, e.toString());
        }
    }

    /**
     * Reloads the profile using the identifiers stored in UserSession, not the edited field
     * values. Unlike submitProfile it shows no progress dialog, and when offline it shows the same
     * warning and sends nothing.
     */
    private void fetchProfile() {
        try {
            if (!NetworkHelper.instance.isConnected(context)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            } else {
                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.KEY_USERNAME, userSession.getUsername());
                params.put(AppConstants.KEY_MOBILE, userSession.getMobileNumber());
                params.put(AppConstants.KEY_TOKEN, userSession.getToken());
                params.put(AppConstants.KEY_DEVICE_ID, userSession.getDeviceId());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                // Goes through ApiClient rather than SubmitRequestManager, but with the same
                // listener, so the answer still lands in onResponse.
                ApiClient.getInstance(context).sendRequest(listener, AppConstants.PROFILE_API, params);
            }
        } catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    /**
     * The isShowing check keeps a second call from calling show again on a dialog already showing.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Does nothing when the dialog is not showing. That lets onResponse call it for reload
     * answers, which never opened it.
     */
    private void hideProgress() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Closes the progress dialog before branching on result. "UPDATE" starts a reload and shows
     * response as success text. "SUCCESS" refills the fields. "FAILED" shows an error dialog, and
     * "ERROR" or any other value shows a warning, each with the response text. A null result
     * throws at the first equals and is only reported, with no dialog.
     */
    @Override
    public void onResponse(String result, String response) {
        try {
            hideProgress();
            if (result.equals("UPDATE")) {
                // The reload is started before the success dialog. When offline, fetchProfile adds
                // its own no-network warning alongside it.
                fetchProfile();

                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(response).show();
            } else if (result.equals("SUCCESS")) {
                // Values come from the UserSession session, not from the response string.
                emailInput.setText(userSession.getEmail());
                firstNameInput.setText(userSession.getFirstName());
                lastNameInput.setText(userSession.getLastName());
                dobInput.setText(userSession.getDob());
                // Skipped when no listener was registered at creation. When one was, it receives
                // the session with fixed "1" and "2" arguments.
                if (updateListener != null ) {
                    // Update View
                    updateListener.onTransactionResult(userSession, null,
                            "1", "2");
                }
            } else if (result.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_reg is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_reg:
                // The && short-circuits, so only the first failing field is flagged and focused.
                // For example, an empty first name together with a bad email shows only the
                // first-name error.
                if (validateFirstName() && validateLastName() && validateEmail() &&
                        validateDob()) {
                    submitProfile();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; requestFocusView shows it again when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mainprofile);

        context = MainProfileActivity.this;
        // Must be assigned before any request is sent, because both request methods pass this
        // field as their callback.
        listener = this;
        updateListener = AppConstants.APP_LIST_LISTENER;
        userSession = new UserSession(getApplicationContext());
        dateValidator = NetworkHelper.instance;

        progressDialog = new ProgressDialog(MainProfileActivity.this);
        // Being non-cancelable stops the user from dismissing the dialog while an update is in
        // flight.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new MainProfileBackClickListener(MainProfileActivity.this));

        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        firstNameLayout = (TextInputLayout) findViewById(R.id.input_layout_first);
        lastNameLayout = (TextInputLayout) findViewById(R.id.input_layout_last);
        dobLayout = (TextInputLayout) findViewById(R.id.input_layout_dbo);

        usernameInput = (EditText) findViewById(R.id.input_username);
        // Username and mobile number are disabled with the cursor hidden, so they are
        // display-only. submitProfile does not send them.
        usernameInput.setEnabled(false);
        usernameInput.setCursorVisible(false);
        usernameInput.setText(userSession.getUsername());
        numberInput = (EditText) findViewById(R.id.input_number);
        numberInput.setCursorVisible(false);
        numberInput.setEnabled(false);
        numberInput.setText(userSession.getMobileNumber());
        emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setText(userSession.getEmail());
        firstNameInput = (EditText) findViewById(R.id.input_first);
        firstNameInput.setText(userSession.getFirstName());
        lastNameInput = (EditText) findViewById(R.id.input_last);
        lastNameInput.setText(userSession.getLastName());
        dobInput = (EditText) findViewById(R.id.input_dbo);
        dobInput.setText(userSession.getDob());
        // Only the submit button is wired to onClick.
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }
}
