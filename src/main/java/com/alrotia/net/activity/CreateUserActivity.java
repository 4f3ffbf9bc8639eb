/*
 * The form first loads the commission profiles. Choices in the type and profile spinners go to
 * CreateUserItemSelectListener, which reaches back through the public static accessors to set
 * profileId, the selected profile, the parent panel and parentId. Every request goes through send,
 * which shows the progress dialog. Every reply comes to onResponse, which dismisses the dialog and
 * branches on the reply type: profiles and parent options refill their spinners, and a success
 * clears the text fields. isFormValid gates the submit, and while the parent panel is visible it
 * turns the chosen parent name into parentId.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiRequester;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.AppData;
import unnamed.CommissionProfile;
import unnamed.CommissionProfileRequest;
import unnamed.CreateUserBackListener;
import unnamed.CreateUserItemSelectListener;
import unnamed.DownUser;
import unnamed.DownUserRequest;
import unnamed.NetworkHelper;
import unnamed.BillInfo;
import unnamed.ResponseListener;
import unnamed.UserActionRequest;
import unnamed.UserSession;

/**
 * Creates a user under the signed-in dealer: its type, name, username, mobile and email, a
 * commission profile and the dealer above it (picked from the loaded choices, or the saved
 * default of that user type). The server sends the new user's password by SMS.
 */
public class CreateUserActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Tag written to the crash log before each reported exception.
     */
    public static final String TAG = CreateUserActivity.class.getSimpleName();
    /**
     * Each endpoint is the server base plus a path. The two keys below name the profile and parent
     * ids in the create-user request.
     */
    static final String COMMISSION_PROFILES_URL = AppConstants.SERVER_URL + "commission_profiles_url";
    static final String PARENT_OPTIONS_URL = AppConstants.SERVER_URL + "parent_options_url";
    static final String CREATE_USER_URL = AppConstants.SERVER_URL + "create_user_url";
    static final String KEY_PROFILE_ID = "key_profile_id";
    static final String KEY_PARENT_ID = "key_parent_id";

    Context context;
    private UserSession session;
    private ProgressDialog progressDialog;
    private Spinner userTypeSpinner, profileSpinner, parentSpinner;
    private View selectionLayout;
    private EditText firstNameField, lastNameField, usernameField, mobileField, emailField;
    /**
     * Each prompt is both the first spinner entry and the marker for no choice: isFormValid
     * compares the parent selection with parentPrompt, and selectedProfile starts equal to
     * profilePrompt.
     */
    private String profilePrompt = "--Select Profile--";
    private String parentPrompt = "--Select Parent--";
    private String selectedProfile = profilePrompt;
    /**
     * Empty until a choice sets them. An empty profileId blocks submission, while parentId is sent
     * as it stands, empty or not.
     */
    private String profileId = "";
    private String parentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_create_user);
        context = this;
        session = new UserSession(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.add_user));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new CreateUserBackListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        userTypeSpinner = (Spinner) findViewById(R.id.user_type);
        profileSpinner = (Spinner) findViewById(R.id.profile);
        parentSpinner = (Spinner) findViewById(R.id.parent);
        selectionLayout = findViewById(R.id.selection);
        firstNameField = (EditText) findViewById(R.id.first_name);
        lastNameField = (EditText) findViewById(R.id.last_name);
        usernameField = (EditText) findViewById(R.id.username);
        mobileField = (EditText) findViewById(R.id.mobile);
        emailField = (EditText) findViewById(R.id.email);
        // Both spinners start holding only their prompt, so each has a selection before any data
        // arrives.
        fillSpinner(profileSpinner, profilePrompt, new ArrayList<String>());
        fillSpinner(parentSpinner, parentPrompt, new ArrayList<String>());
        // The profile and type spinners use the same listener class, each with its own instance
        // bound to this activity.
        profileSpinner.setOnItemSelectedListener(new CreateUserItemSelectListener(this));
        // A change of type redoes for the new type what choosing the profile did.
        userTypeSpinner.setOnItemSelectedListener(new CreateUserItemSelectListener(this));
        findViewById(R.id.submit).setOnClickListener(this);

        // The profiles request carries only the session token. The profile spinner is filled when
        // onResponse receives "PROFILE".
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_SESSION_TOKEN, session.getToken());
        send(CommissionProfileRequest.getInstance(this), COMMISSION_PROFILES_URL, params);
    }

    /** Sends a request with the progress dialog up, or tells the user there is no network. */
    private void send(ApiRequester requester, String url, Map<String, String> params) {
        // Without a connection no request goes out and the dialog is not shown, so there is
        // nothing left for onResponse to dismiss.
        if (NetworkHelper.instance.isConnected(getApplicationContext())) {
            progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
            progressDialog.show();
            requester.sendRequest(this, url, params);
        } else {
            showMessage(getString(R.string.network_conn));
        }
    }

    private void fillSpinner(Spinner spinner, String prompt, List<String> names) {
        // Inserts the prompt into the caller's own list, so that list changes. With an empty list
        // the spinner holds just the prompt; with profiles A and B it reads prompt, A, B, putting
        // item i at position i+1.
        names.add(0, prompt);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spinner.setAdapter(adapter);
    }

    private void showMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
    }

    /** The first empty or malformed field shows its error; then a profile and a parent must be chosen. */
    private boolean isFormValid() {
        // Fields are checked in screen order. The first one that is blank after trimming gets the
        // required error and the focus, and checking stops there.
        EditText[] fields = {firstNameField, lastNameField, usernameField, mobileField, emailField};
        for (EditText field : fields) {
            if (field.getText().toString().trim().length() < 1) {
                field.setError(getString(R.string.dealer_err_required));
                field.requestFocus();
                return false;
            }
        }
        // The mobile number must be exactly ten digits after trimming: "9876543210" passes, while
        // "98765 43210" or a leading plus sign fails.
        if (!mobileField.getText().toString().trim().matches("[0-9]{10}")) {
            mobileField.setError(getString(R.string.err_v_msg_numberp));
            mobileField.requestFocus();
            return false;
        }
        // Android's EMAIL_ADDRESS pattern decides the format. Only the shape is checked, not
        // whether the address exists.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
            emailField.setError(getString(R.string.dealer_err_email));
            emailField.requestFocus();
            return false;
        }
        // profileId is set from outside through setProfileId, and while it is empty no profile
        // counts as chosen.
        if (profileId.length() == 0) {
            showMessage(getString(R.string.dealer_select_profile));
            return false;
        }
        // A parent is required only while the selection panel is shown. When the panel is hidden,
        // parentId keeps whatever applyDefaultSelection or loadSelectionOptions left in it,
        // possibly empty.
        if (selectionLayout.getVisibility() == View.VISIBLE) {
            if (parentSpinner.getSelectedItem().toString().equals(parentPrompt)) {
                showMessage(getString(R.string.dealer_select_parent));
                return false;
            }
            // The chosen name is mapped to an id by BillInfo.getDownUserId, so the parent sent
            // matches the spinner at submit time.
            parentId = BillInfo.getDownUserId(context, parentSpinner.getSelectedItem().toString());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            // The request is built only for the submit button and only after the form passes. A
            // failed check shows its own field error or dialog.
            if (v.getId() == R.id.submit && isFormValid()) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_TOKEN, session.getToken());
                // The type is read from the spinner text at submit time, so it matches what the
                // user sees now.
                params.put(AppConstants.KEY_TYPE, getUserType(this));
                params.put(AppConstants.KEY_FIRST_NAME, firstNameField.getText().toString().trim());
                params.put(AppConstants.KEY_LAST_NAME, lastNameField.getText().toString().trim());
                params.put(AppConstants.KEY_USERNAME, usernameField.getText().toString().trim());
                params.put(AppConstants.KEY_MOBILE, mobileField.getText().toString().trim());
                params.put(AppConstants.KEY_EMAIL, emailField.getText().toString().trim());
                params.put(KEY_PROFILE_ID, profileId);
                params.put(KEY_PARENT_ID, parentId);
                send(UserActionRequest.getInstance(this), CREATE_USER_URL, params);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is logged and reported instead
            // of crashing the screen, and the form is left as it was.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String type, String message) {
        try {
            // Every reply, whatever its type, dismisses the dialog raised by send.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (type.equals("PROFILE")) {
                List<String> names = new ArrayList<>();
                // Profile names come from the shared AppData.commissionProfiles list in its order,
                // so spinner position i+1 matches list index i.
                for (CommissionProfile profile : AppData.commissionProfiles) {
                    names.add(profile.getName());
                }
                fillSpinner(profileSpinner, profilePrompt, names);
            } else if (type.equals("DOWNUSER")) {
                List<String> names = new ArrayList<>();
                // Parent names come from the shared ApiUrls.downUsers list. Setting a new adapter
                // puts the selection back on the prompt.
                for (DownUser user : ApiUrls.downUsers) {
                    names.add(user.getName());
                }
                fillSpinner(parentSpinner, parentPrompt, names);
            } else if (type.equals("SUCCESS")) {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
                // Only the text fields are cleared. The spinners and the chosen ids keep their
                // values for the next user.
                for (EditText field : new EditText[]{firstNameField, lastNameField, usernameField, mobileField, emailField}) {
                    field.setText("");
                }
            } else if (type.equals("ELSE") || type.equals("ERROR")) {
                // Typed failures show the server's message, and any unknown type falls back to the
                // generic server text.
                showMessage(message);
            } else {
                showMessage(getString(R.string.server));
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the profile spinner's listener read and change this screen's
     * state.
     */
    public static Spinner getProfileSpinner(CreateUserActivity activity) {
        return activity.profileSpinner;
    }

    public static void setSelectedProfile(CreateUserActivity activity, String selectedProfile) {
        activity.selectedProfile = selectedProfile;
    }

    public static String getSelectedProfile(CreateUserActivity activity) {
        return activity.selectedProfile;
    }

    public static String getProfilePrompt(CreateUserActivity activity) {
        return activity.profilePrompt;
    }

    public static void setProfileId(CreateUserActivity activity, String profileId) {
        activity.profileId = profileId;
    }

    /** The type of user to create, as chosen in the form: "Vendor", "Dealer" or "MDealer". */
    public static String getUserType(CreateUserActivity activity) {
        return activity.userTypeSpinner.getSelectedItem().toString();
    }

    public static UserSession getSession(CreateUserActivity activity) {
        return activity.session;
    }

    public static View getSelectionLayout(CreateUserActivity activity) {
        return activity.selectionLayout;
    }

    /** Loads the dealers the new user can be put under: the signed-in dealer and its down-line. */
    public static void loadSelectionOptions(CreateUserActivity activity) {
        // The previous parent is dropped first, so the request carries an empty parent until one
        // is chosen or applied again.
        activity.parentId = "";
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_SESSION_TOKEN, activity.session.getToken());
        // The parent options depend on the type chosen in the form at this moment.
        params.put(AppConstants.KEY_TYPE, getUserType(activity));
        activity.send(DownUserRequest.getInstance(activity), PARENT_OPTIONS_URL, params);
    }

    public static void applyDefaultSelection(CreateUserActivity activity, String defaultParentId) {
        // Sets the parent without touching the spinner. isFormValid overwrites it from the spinner
        // only while the selection panel is visible.
        activity.parentId = defaultParentId;
    }
}
