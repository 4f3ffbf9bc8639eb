/*
 * Lets a signed-in user send feedback: a spinner with a FeedbackSpinnerListener picks the category
 * held in selectedCategory, and an EditText holds the message. Pressing the submit button checks
 * the message and then the category. Only when both pass does it post the token, category, trimmed
 * message and channel to the feedback endpoint through ApiClient. The reply comes back to
 * onResponse, which hides the progress dialog and shows a success, error or warning dialog.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.FeedbackSpinnerListener;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.ApiClient;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = FeedbackActivity.class.getSimpleName();
    Context context;

    private Toolbar toolbar;
    private TextInputLayout inputLayout;
    private EditText inputText;
    private Spinner feedbackSpinner;
    private UserSession session;
    private ProgressDialog progressDialog;
    /**
     * Null until setSelectedCategory writes it; validateCategory compares it with the placeholder
     * text.
     */
    private String selectedCategory;

    public static Spinner getFeedbackSpinner(FeedbackActivity activity) {
        return activity.feedbackSpinner;
    }

    ResponseListener callback;


    /**
     * Static accessors let outside code read the spinner and write selectedCategory; this one
     * returns the value it stored.
     */
    public static String setSelectedCategory(FeedbackActivity activity, String selectedCategory) {
        activity.selectedCategory = selectedCategory;
        return selectedCategory;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus, undoing the
     * ALWAYS_HIDDEN mode set in onCreate.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * When offline, a warning dialog is shown and nothing is sent. Otherwise the progress dialog
     * stays up until onResponse hides it.
     */
    private void submitFeedback(String category, String message) {
        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_TOKEN, session.getToken());
                params.put(AppConstants.KEY_FEEDBACK_CATEGORY, category);
                params.put(AppConstants.KEY_FEEDBACK_MESSAGE, message);
                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);
                // callback is this activity, set in onCreate before any click can reach here.
                ApiClient.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.URL_FEEDBACK, params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Whitespace-only text counts as empty, since "   " trims to length 0. An exception is
     * reported and returns true, so it does not block sending.
     */
    private boolean validateMessage() {
        try {
            if (inputText.getText().toString().trim().length() < 1) {
                inputLayout.setError(getString(R.string.err_msg_text));
                focusView(inputText);
            } else {
                inputLayout.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Passes when the category differs from the literal placeholder "Select Feedback Category". A
     * null selectedCategory throws on equals, and the catch reports it and falls through to false,
     * so nothing is sent.
     */
    private boolean validateCategory() {
        try {
            if (selectedCategory.equals("Select Feedback Category")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.select_feed)).show();
            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return false;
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
     * The server's text arrives in error for every outcome, "SUCCESS" included, so it is always
     * shown as the dialog content. Only a sent message is cleared from the field.
     */
    @Override
    public void onResponse(String response, String error) {
        try {
            hideProgress();
            if (response.equals("SUCCESS")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(error).show();
                inputText.setText("");
            } else if (response.equals("FAILED"))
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
        switch (view.getId()) {
            // && stops at the first failing check, so an empty message shows only the field error
            // and no category dialog.
            case R.id.btn_submit:
                try {
                    if (validateMessage() && validateCategory()) {
                        submitFeedback(selectedCategory, inputText.getText().toString().trim());
                    }
                } catch (Exception e) {
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches it to visible when the message check
        // fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_feedback);

        context = this;
        callback = this;
        session = new UserSession(this.getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.TITLE_FEEDBACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputLayout = (TextInputLayout) findViewById(R.id.input_layout_text);
        inputText = (EditText) findViewById(R.id.input_text);
        feedbackSpinner = (Spinner) findViewById(R.id.feedback);
        feedbackSpinner.setOnItemSelectedListener(new FeedbackSpinnerListener(FeedbackActivity.this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }
}
