/*
 * onCreate wires the fields and buttons, builds the push receiver and starts the location flow. It
 * asks for ACCESS_FINE_LOCATION, or, if that is already granted, checks that a location provider
 * is on. Both the permission result and a returning screen under request code 1 lead back to
 * checkLocationEnabled. onClick routes the register and forgot links to their screens and
 * otherwise validates and posts the credentials through LoginRequester, whose answer arrives in
 * onResponse. The push receiver is registered in onResume and removed in onPause, so it only
 * receives broadcasts while the screen is in front.
 */
package com.alrotia.net.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.LocationSettingsDialogListener;
import unnamed.LoginCheckedChangeListener;
import unnamed.LoginPushReceiver;
import unnamed.LoginRequester;
import unnamed.LoginSettingsClickListener;
import unnamed.NetworkHelper;
import unnamed.UserSession;
import unnamed.ResponseListener;

/**
 * Sign-in screen: username and password, an option to show the password, and links to register
 * and to recover a forgotten password. A good sign-in stores the user in the session and opens
 * OTPActivity. The screen asks for the location permission and for location to be switched on, and
 * listens for the push service's broadcasts while shown.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Tag for the log line written when push registration completes.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    private TextInputLayout inputLayoutUsername;
    private TextInputLayout inputLayoutPassword;
    private EditText inputUsername;
    private EditText inputPassword;
    private CheckBox showPassword;
    private Button btnLogin;
    private TextView txtRegister;
    private TextView txtForgot;
    /**
     * Mirrors the show-password checkbox and is set only through setOptionChecked.
     */
    private boolean optionChecked;
    private ProgressDialog progressDialog;
    private LoginPushReceiver pushReceiver;

    /**
     * Switches the password field between hidden and visible text while keeping the text class.
     * setSelection then puts the cursor after the last character, for example at position 4 for
     * "abcd".
     */
    public static void setOptionChecked(LoginActivity activity, boolean checked) {
        activity.optionChecked = checked;
        activity.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        activity.inputPassword.setSelection(activity.inputPassword.getText().length());
    }

    public static void onRegistrationComplete(LoginActivity activity) {
        // Only writes a log line and changes no state of the screen.
        Log.i(TAG, "push registration complete, subscribed to global");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_login);
        this.inputLayoutUsername = (TextInputLayout) this.findViewById(R.id.input_layout_username);
        this.inputLayoutPassword = (TextInputLayout) this.findViewById(R.id.input_layout_password);
        this.inputUsername = (EditText) this.findViewById(R.id.input_username);
        this.inputPassword = (EditText) this.findViewById(R.id.input_password);
        this.showPassword = (CheckBox) this.findViewById(R.id.show_password);
        this.showPassword.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
        this.btnLogin = (Button) this.findViewById(R.id.btn_login);
        this.txtRegister = (TextView) this.findViewById(R.id.txt_register);
        this.txtForgot = (TextView) this.findViewById(R.id.txt_forgot);
        this.btnLogin.setOnClickListener(this);
        this.txtRegister.setOnClickListener(this);
        this.txtForgot.setOnClickListener(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        // Built once here, then registered and unregistered as the screen comes and goes.
        this.pushReceiver = new LoginPushReceiver(this);
        // Asks only when the permission is not yet granted, using request code 1. With the
        // permission already held, it goes straight to the location check.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            checkLocationEnabled();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both actions are heard on the in-process local broadcast bus only, not on system-wide
        // broadcasts.
        IntentFilter filter = new IntentFilter("registrationComplete");
        filter.addAction("pushNotification");
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause. This pairs with the registration in onResume, so the
        // receiver is not registered twice on the next resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as after an interrupted request, counts as a denial and shows the
        // snackbar.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationEnabled();
        } else {
            // The snackbar stays until dismissed and offers a settings action through
            // LoginSettingsClickListener.
            Snackbar.make(findViewById(android.R.id.content), R.string.location_deny, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.settings, new LoginSettingsClickListener(this)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used for the permission request. Any screen returning under it
        // triggers a new location check, whatever the result code.
        if (requestCode == 1) {
            checkLocationEnabled();
        }
    }

    /** With location off, offers the location settings (LocationSettingsDialogListener). */
    private void checkLocationEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location counts as off only when both the GPS and the network providers are disabled;
        // either one being on is enough.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new AlertDialog.Builder(this).setTitle(R.string.location_title).setMessage(R.string.location_enable)
                    .setPositiveButton(R.string.settings, new LocationSettingsDialogListener(this)).show();
        }
    }

    private boolean validate(EditText input, TextInputLayout layout, int error) {
        // The field is trimmed here, so a password of only spaces is rejected, even though the
        // password itself is sent untrimmed.
        if (input.getText().toString().trim().isEmpty()) {
            layout.setError(getString(error));
            input.requestFocus();
            return false;
        }
        layout.setErrorEnabled(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The links are matched by identity against the stored views, and any other click is
        // treated as the sign-in button.
        if (v == txtRegister) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v == txtForgot) {
            startActivity(new Intent(this, ForgotActivity.class));
        } else if (validate(inputUsername, inputLayoutUsername, R.string.err_msg_name)
                && validate(inputPassword, inputLayoutPassword, R.string.err_msg_password)) {
            // Validation runs before the network check, so field errors still show offline.
            if (!NetworkHelper.instance.isConnected(getApplicationContext())) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
                return;
            }
            progressDialog.setMessage(AppConstants.PLEASE_WAIT);
            progressDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            // The username is trimmed, while the password is sent exactly as typed.
            params.put(AppConstants.KEY_USERNAME, inputUsername.getText().toString().trim());
            params.put(AppConstants.KEY_PASSWORD, inputPassword.getText().toString());
            params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
            LoginRequester.getInstance(getApplicationContext()).sendRequest(this, AppConstants.URL_LOGIN, params);
        }
    }

    @Override
    public void onResponse(String word, String message) {
        // The dialog comes down for every answer.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (word.equals("SUCCESS")) {
            // Kept for the requests that send the user's own credentials (money-transfer balance).
            new UserSession(this).set("password", inputPassword.getText().toString());
            // This screen is not finished, so going back from OTPActivity returns here.
            startActivity(new Intent(this, OTPActivity.class));
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } else {
            // The word "FAILED" shows an error icon, and any other word a warning, both with the
            // server's message.
            new SweetAlertDialog(this, word.equals("FAILED") ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
