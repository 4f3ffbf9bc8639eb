/*
 * Collects and checks the three password fields, then posts them through ApiClient with this
 * activity as the ResponseListener, so the result comes back in onResponse. onCreate must run
 * first: it builds the session, the non-cancelable progress dialog and the field references that
 * onClick and onResponse read. The progress dialog raised by onClick stays up until onResponse
 * dismisses it. A success also updates the session's stored password and empties the form.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.ChangePasswordBackListener;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.UserSession;

/**
 * Changes the signed-in user's password: the current one, the new one and its confirmation are
 * checked here, then sent with the session's username and token; the server checks the current
 * password.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Each layout shows the error of the EditText in the same position on the next line, and
     * validate takes them in these pairs.
     */
    private TextInputLayout oldLayout, newLayout, confirmLayout;
    private EditText oldInput, newInput, confirmInput;
    private ProgressDialog progressDialog;
    private UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.changePasswordTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new ChangePasswordBackListener(this));
        oldLayout = (TextInputLayout) findViewById(R.id.input_layout_old);
        newLayout = (TextInputLayout) findViewById(R.id.input_layout_new);
        confirmLayout = (TextInputLayout) findViewById(R.id.input_layout_confirm);
        oldInput = (EditText) findViewById(R.id.input_old);
        newInput = (EditText) findViewById(R.id.input_new);
        confirmInput = (EditText) findViewById(R.id.input_confirm);
        findViewById(R.id.btn_change).setOnClickListener(this);
    }

    /** Shows the error on the layout when the field is empty, or when the check fails. */
    private boolean validate(EditText input, TextInputLayout layout, boolean ok, int error) {
        // There is no trim here, so a field of only spaces counts as filled. The ok flag lets a
        // caller add its own test: with ok false the error shows even for a filled field.
        if (input.getText().toString().isEmpty() || !ok) {
            layout.setError(getString(error));
            input.requestFocus();
            return false;
        }
        // Clears an earlier error once the field passes. A field the chain below does not reach
        // keeps its old error until it is checked again.
        layout.setErrorEnabled(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        String newPassword = newInput.getText().toString();
        // The && chain stops at the first failure, so only one error shows at a time, in the order
        // current, new, confirm. The first two pass true, leaving only the emptiness test. The
        // confirm test compares exactly, so new "abc1" with confirm "abc1 " fails on the trailing
        // space.
        if (validate(oldInput, oldLayout, true, R.string.err_msg_password)
                && validate(newInput, newLayout, true, R.string.err_msg_new_password)
                && validate(confirmInput, confirmLayout, newPassword.equals(confirmInput.getText().toString()), R.string.err_msg_confirm_password)) {
            if (!NetworkHelper.instance.isConnected(getApplicationContext())) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
                return;
            }
            // The dialog is shown only after validation and the network check pass, so it is up
            // only while a request is out.
            progressDialog.setMessage(AppConstants.PLEASE_WAIT);
            progressDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            params.put(AppConstants.KEY_USERNAME, session.getUsername());
            params.put(AppConstants.KEY_TOKEN, session.getToken());
            params.put(AppConstants.KEY_PASSWORD, oldInput.getText().toString());
            params.put(AppConstants.KEY_NEW_PASSWORD, newPassword);
            params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);
            ApiClient.getInstance(getApplicationContext()).sendRequest(this, AppConstants.URL_CHANGE_PASSWORD, params);
        }
    }

    @Override
    public void onResponse(String word, String message) {
        // The dialog is dismissed before branching, whatever word the server returned.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (word.equals("SUCCESS")) {
            // The session keeps the new password under "password", the same key the sign-in screen
            // writes. newInput is read before the fields are emptied.
            session.set("password", newInput.getText().toString());
            oldInput.setText("");
            newInput.setText("");
            confirmInput.setText("");
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            // The word "FAILED" shows an error icon and any other word a warning, both with the
            // server's message.
            new SweetAlertDialog(this, word.equals("FAILED") ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
