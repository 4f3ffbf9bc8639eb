/*
 * Collects a new sender's details, checks them and posts them to the server. onCreate binds the
 * form, prefills the username from the session's mobile number, wires click, gender and
 * text-change listeners, then requests form data. Tapping add runs the five validators in a
 * short-circuit chain; when all pass, submitSender sends the trimmed values with session
 * credentials behind a non-cancelable progress dialog that onResponse closes. Response code SR0
 * clears the name, birth and address fields and shows a success dialog whose confirm button goes
 * to DialogFinishCallback. Any other code shows a warning with the server's text. Static accessors
 * at the end expose private fields and validators to helper classes in another package.
 */
package com.alrotia.net.rbldmr.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.BackClickListener;
import android.support.v7.app.AppCompatActivity;
import unnamed.BirthDateSetListener;
import unnamed.DetailsReplyListener;
import unnamed.DialogFinishCallback;
import unnamed.GenderChangeListener;
import android.support.v7.app.AppCompatDelegate;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.AccountQueryHandler;
import unnamed.RblSenderApiClient;
import unnamed.SenderFieldWatcher;
import unnamed.UserSession;

public class RBLCreateSenderActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {


    public static final String TAG = RBLCreateSenderActivity.class
            .getSimpleName();
    /**
     * Set to this activity in onCreate; every dialog, network check and API client below uses it,
     * so none of them may run before onCreate assigns it.
     */
    public Context context;
    /**
     * Also set to this in onCreate and passed to RblSenderApiClient, so submit replies arrive at
     * onResponse.
     */
    ResponseListener responseListener;
    Toolbar toolbar;

    private ProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;

    private EditText usernameInput;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText birthInput;
    private EditText addressInput;
    private DatePickerDialog datePickerDialog;
    private RadioGroup genderGroup;

    private TextView usernameError;
    private TextView firstNameError;
    private TextView lastNameError;
    private TextView birthError;
    private TextView addressError;

    /**
     * Sent as the Gender value; it stays MALE until setGender replaces it.
     */
    private String gender = "MALE";

    private UserSession session;

    /**
     * Starting date for the picker; showDatePicker reads these three fields each time it builds a
     * dialog, and setYear, setMonth and setDay overwrite them.
     */
    private int dayOfMonth = 1;
    private int monthOfYear = 1;
    private int year = 1980;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Function to request field focus
     */
    private void requestFieldFocus(View view) {
        // The keyboard is forced open only when the view actually takes focus; this overrides the
        // hidden keyboard mode set in onCreate.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the new sender's details to the server
     */
    private void submitSender(String firstName, String lastName, String gender, String dob, String address) {
        try {
            // Nothing is sent while offline; a warning dialog appears instead and no progress
            // dialog is shown.
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.MSG_PLEASE_WAIT);
                // The progress dialog stays up until onResponse calls hideProgress.
                showProgress();

                Map<String, String> hParam = new HashMap<String, String>();
                hParam.put(AppConstants.KEY_LOGIN_ID, session.getLoginId());
                hParam.put("SessionID", session.getSessionId());
                hParam.put("FirstName", firstName);
                hParam.put("LastName", lastName);
                hParam.put("Gender", gender);
                hParam.put("DateOfBirth", dob);
                // The mobile number comes from the session, not from the username field, which is
                // only validated.
                hParam.put("Mobile", session.getMobileNumber());
                // The address field's text is sent under the Pincode key.
                hParam.put("Pincode", address);
                hParam.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                RblSenderApiClient.getInstance(context).sendRequest(responseListener, AppConstants.URL_ADD_SENDER, hParam);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Failures are logged to FirebaseCrash and not rethrown.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Validate UserName
     */
    private boolean validateUsername() {
        // Each validator starts from false, so a thrown exception also counts as invalid. On
        // failure it shows the field's error text and moves focus there; on success it hides the
        // error.
        boolean valid = false;
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                requestFieldFocus(usernameInput);
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                requestFieldFocus(usernameInput);
            } else {
                usernameError.setVisibility(View.GONE);
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return valid;
    }

    private boolean validateFirstName() {
        boolean valid = false;

        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameError.setText(getString(R.string.err_msg_first_name));
                firstNameError.setVisibility(View.VISIBLE);
                requestFieldFocus(firstNameInput);
            } else {
                firstNameError.setVisibility(View.GONE);
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

        return valid;
    }

    private boolean validateLastName() {
        boolean valid = false;
        try {
            if (lastNameInput.getText().toString().trim().length() < 1) {
                lastNameError.setText(getString(R.string.err_msg_last_name));
                lastNameError.setVisibility(View.VISIBLE);
                requestFieldFocus(lastNameInput);
            } else {
                lastNameError.setVisibility(View.GONE);
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

        return valid;
    }

    private boolean validateBirth() {
        boolean valid = false;
        try {
            if (birthInput.getText().toString().trim().length() < 1) {
                birthError.setText(getString(R.string.err_msg_dateofbirth));
                birthError.setVisibility(View.VISIBLE);
                requestFieldFocus(birthInput);
            } else if (!NetworkHelper.instance.isValidDate(birthInput.getText().toString().trim())) {
                birthError.setText(getString(R.string.err_msg_valid_dateofbirth));
                birthError.setVisibility(View.VISIBLE);
                requestFieldFocus(birthInput);
            } else {
                birthError.setVisibility(View.GONE);
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return valid;
    }

    private boolean validateAddress() {
        boolean valid = false;
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                requestFieldFocus(addressInput);
            } else {
                addressError.setVisibility(View.GONE);
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return valid;
    }

    /**
     * Function to show date picker dialog
     */
    private void showDatePicker() {
        try {
            // A new dialog is built on every call from the current year, month and day fields, and
            // BirthDateSetListener receives this activity.
            datePickerDialog = new DatePickerDialog(this, new BirthDateSetListener(this),
                    this.year, this.monthOfYear, this.dayOfMonth);
            datePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests form data for this session. No progress dialog is shown, and the reply goes to a
     * DetailsReplyListener, not to onResponse.
     */
    private void fetchFormData() {
        try {
            // Runs from onCreate, so starting offline shows the warning dialog at once.
            if (NetworkHelper.instance.isConnected(context)) {
                Map<String, String> hParam = new HashMap<String, String>();
                hParam.put(AppConstants.KEY_LOGIN_ID, session.getLoginId());
                hParam.put("SessionID", session.getSessionId());
                hParam.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);
                AccountQueryHandler.getInstance(context).sendRequest(new DetailsReplyListener(), AppConstants.URL_FORM_DATA, hParam);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * function to show progress bar
     */
    private void showProgress() {
        // Guarded so repeated calls never stack; hideProgress is guarded the same way, so
        // onResponse can call it even when nothing is showing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * function to hide progress bar
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String responseCode, String responseValue) {
        try {
            // The dialog is hidden before the code is checked, so it closes for both success and
            // failure.
            hideProgress();

            // SR0 is the only success code; every other code leads to the warning branch.
            if (responseCode.equals("SR0")) {
                // The username field is not cleared, so it keeps the session's mobile number for
                // the next sender.
                this.firstNameInput.setText("");
                this.lastNameInput.setText("");
                this.birthInput.setText("");
                this.addressInput.setText("");
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.success)).
                        setContentText(responseValue).
                        setConfirmText(context.getResources().getString(R.string.ok)).
                        setConfirmClickListener(new DialogFinishCallback(this)).show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.oops)).setContentText(responseValue).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the calendar icon and the add button register this activity as their click
            // listener in onCreate.
            switch (v.getId()) {
                case R.id.calendar:
                    try {
                        showDatePicker();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_add:
                    try {
                        // && stops at the first failing check, so only that field shows an error
                        // and gets focus; with both the first name and the address empty, only the
                        // first-name error appears.
                        if (validateUsername() && validateFirstName() && validateLastName() && validateBirth() && validateAddress()) {
                            // Values are trimmed again here, so the server gets the same text the
                            // validators checked.
                            submitSender(firstNameInput.getText().toString().trim(),
                                    lastNameInput.getText().toString().trim(),
                                    gender,
                                    birthInput.getText().toString().trim(),
                                    addressInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFieldFocus opens it when a validator moves focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_rbl_createsender);

        // Assigned before anything that uses them, since fetchFormData at the end needs the
        // context and the session.
        context = this;
        responseListener = this;

        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a submit is pending.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        session = new UserSession(getApplicationContext());

        toolbar.setTitle(getResources().getString(R.string.add_sender));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(
                getResources().getDrawable(
                        R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));


        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        this.usernameInput = (EditText) findViewById(R.id.input_username);
        // Prefilled from the session's mobile number; it must still pass the length rule in
        // validateUsername.
        this.usernameInput.setText(session.getMobileNumber());
        this.usernameError = (TextView) findViewById(R.id.errorinputUserName);

        this.firstNameInput = (EditText) findViewById(R.id.input_first);
        this.firstNameError = (TextView) findViewById(R.id.errorinputFirst);

        this.lastNameInput = (EditText) findViewById(R.id.input_last);
        this.lastNameError = (TextView) findViewById(R.id.errorinputLast);

        this.genderGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // setGender is the static hook through which the submitted gender can change.
        this.genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));

        this.birthInput = (EditText) findViewById(R.id.input_birth);
        this.birthError = (TextView) findViewById(R.id.errorinputBirth);

        this.addressInput = (EditText) findViewById(R.id.input_address);
        this.addressError = (TextView) findViewById(R.id.errorinputAddress);

        findViewById(R.id.calendar).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

        this.usernameInput.addTextChangedListener(new SenderFieldWatcher(this, this.usernameInput));
        this.firstNameInput.addTextChangedListener(new SenderFieldWatcher(this, this.firstNameInput));
        this.lastNameInput.addTextChangedListener(new SenderFieldWatcher(this, this.lastNameInput));
        this.birthInput.addTextChangedListener(new SenderFieldWatcher(this, this.birthInput));
        this.addressInput.addTextChangedListener(new SenderFieldWatcher(this, this.addressInput));

        // Runs last, once every view, the session and the listeners are in place.
        fetchFormData();
    }

    // Accessors for the form's watchers and listeners, which live in another package.
    public static EditText getUsernameInput(RBLCreateSenderActivity activity) { return activity.usernameInput; }

    public static EditText getFirstNameInput(RBLCreateSenderActivity activity) { return activity.firstNameInput; }

    public static EditText getLastNameInput(RBLCreateSenderActivity activity) { return activity.lastNameInput; }

    public static EditText getBirthInput(RBLCreateSenderActivity activity) { return activity.birthInput; }

    public static EditText getAddressInput(RBLCreateSenderActivity activity) { return activity.addressInput; }

    public static TextView getUsernameError(RBLCreateSenderActivity activity) { return activity.usernameError; }

    public static TextView getFirstNameError(RBLCreateSenderActivity activity) { return activity.firstNameError; }

    public static TextView getLastNameError(RBLCreateSenderActivity activity) { return activity.lastNameError; }

    public static TextView getBirthError(RBLCreateSenderActivity activity) { return activity.birthError; }

    public static TextView getAddressError(RBLCreateSenderActivity activity) { return activity.addressError; }

    /**
     * The check methods run the full validator with its side effects, which set error text, change
     * visibility and move focus, not just the boolean.
     */
    public static boolean checkUsername(RBLCreateSenderActivity activity) { return activity.validateUsername(); }

    public static boolean checkFirstName(RBLCreateSenderActivity activity) { return activity.validateFirstName(); }

    public static boolean checkLastName(RBLCreateSenderActivity activity) { return activity.validateLastName(); }

    public static boolean checkBirth(RBLCreateSenderActivity activity) { return activity.validateBirth(); }

    public static boolean checkAddress(RBLCreateSenderActivity activity) { return activity.validateAddress(); }

    /**
     * These setters only store the value; nothing is redrawn, and the next showDatePicker opens on
     * the stored date.
     */
    public static void setYear(RBLCreateSenderActivity activity, int year) { activity.year = year; }

    public static void setMonth(RBLCreateSenderActivity activity, int month) { activity.monthOfYear = month; }

    public static void setDay(RBLCreateSenderActivity activity, int day) { activity.dayOfMonth = day; }

    /**
     * The stored string is sent unchanged as Gender by the next submit.
     */
    public static void setGender(RBLCreateSenderActivity activity, String gender) { activity.gender = gender; }
}
