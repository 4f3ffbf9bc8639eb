/*
 * Reads the beneficiary code, ack number and name from the intent, shows the beneficiary's
 * details, and watches the amount field and the mode radio group. Pressing transfer runs
 * validateAmount, then opens a yes/no dialog whose callbacks receive the activity. The request
 * goes out through the static transfer method, which posts the session values with the given
 * beneficiary, amount and transfer type through RblTransferApi and reports back to onResponse.
 * Mode, code and amount live in the activity's fields, which the static accessors reach when given
 * the activity.
 */
package com.alrotia.net.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.RblTransferApi;
import unnamed.ResponseListener;
import unnamed.TransferAmountWatcher;
import unnamed.TransferBackClickListener;
import unnamed.TransferClearCallback;
import unnamed.TransferConfirmCallback;
import unnamed.TransferModeChangeListener;
import unnamed.UserSession;

/**
 * Sends money to an active beneficiary from the signed-in user's DMR wallet, by IMPS or NEFT. The
 * beneficiary comes in the extras the beneficiary list puts; the transfer is confirmed in a dialog
 * first. The transfer code is the mode and the beneficiary's ack number, e.g. "IMPS_ACK1001".
 */
public class RBLTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static String TAG = RBLTransferActivity.class.getSimpleName();
    /** Makes the transfer; the path of the stand-in server. */
    static final String URL_TRANSFER = AppConstants.SERVER_URL + "rbl_transfer_url";
    public Context context;
    private ProgressDialog progressDialog;
    private UserSession session;
    private EditText amountInput;
    private TextView amountError;
    /**
     * Starts as IMPS and changes only through setTransferMode; it appears in the confirm text.
     */
    private String transferMode = "IMPS";
    /**
     * Empty until setTransferCode stores one; the code actually sent is whatever transfer receives
     * as its code argument.
     */
    private String transferCode = "";
    /**
     * From the intent in onCreate; getBeneficiary returns it, and getTransferSuffix returns ackNo.
     */
    private String beneficiaryCode;
    private String beneficiaryName;
    private String ackNo;

    public static EditText getAmountInput(RBLTransferActivity activity) {
        return activity.amountInput;
    }

    public static TextView getAmountError(RBLTransferActivity activity) {
        return activity.amountError;
    }

    /**
     * Fails only on an amount that is empty after trimming, e.g. " " becomes length 0: it shows
     * the error, refocuses the field and returns false. Any non-blank text, such as "500", hides
     * the error and passes.
     */
    public static boolean validateAmount(RBLTransferActivity activity) {
        if (activity.amountInput.getText().toString().trim().length() < 1) {
            activity.amountError.setText(activity.getString(R.string.err_msg_rbl_amount));
            activity.amountError.setVisibility(View.VISIBLE);
            activity.amountInput.requestFocus();
            return false;
        }
        activity.amountError.setVisibility(View.GONE);
        return true;
    }

    /**
     * These static setters and getters take the activity explicitly, so code holding a reference
     * to it can read or change its private state.
     */
    public static void setTransferMode(RBLTransferActivity activity, String mode) {
        activity.transferMode = mode;
    }

    public static String getTransferMode(RBLTransferActivity activity) {
        return activity.transferMode;
    }

    public static String getTransferSuffix(RBLTransferActivity activity) {
        return activity.ackNo;
    }

    public static void setTransferCode(RBLTransferActivity activity, String code) {
        activity.transferCode = code;
    }

    public static String getTransferCode(RBLTransferActivity activity) {
        return activity.transferCode;
    }

    public static String getBeneficiary(RBLTransferActivity activity) {
        return activity.beneficiaryCode;
    }

    /**
     * All transfer values come from the arguments, and only the username, session ID and remitter
     * code come from the session; the amount goes as Amount and the code as TransferType. The
     * progress dialog is shown before the send and is closed in onResponse.
     */
    public static void transfer(RBLTransferActivity activity, String amount, String code, String beneficiary) {
        try {
            if (NetworkHelper.instance.isConnected(activity.context)) {
                activity.progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                activity.progressDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, activity.session.getUsername());
                params.put("SessionID", activity.session.getSessionId());
                params.put("RemitterCode", activity.session.getRemitterCode());
                params.put("BeneficiaryCode", beneficiary);
                params.put("Amount", amount);
                params.put("TransferType", code);
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);
                RblTransferApi.getInstance(activity.context).sendRequest(activity, URL_TRANSFER, params);
            } else {
                new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE).setTitleText(activity.getString(R.string.oops)).setContentText(activity.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Any exception is logged under TAG, reported and swallowed, so the screen stays open.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_transfer);
        context = this;
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the back key does not close it while a request is in flight.
        progressDialog.setCancelable(false);
        beneficiaryCode = getIntent().getStringExtra(AppConstants.EXTRA_BENEFICIARY_CODE);
        // A missing extra leaves the field null; getTransferSuffix then returns null.
        ackNo = getIntent().getStringExtra(AppConstants.EXTRA_ACK_NO);
        beneficiaryName = getIntent().getStringExtra(AppConstants.EXTRA_BENEFICIARY_NAME);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.rbl_transfer_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new TransferBackClickListener(this));

        ((TextView) findViewById(R.id.nickname)).setText(beneficiaryName);
        ((TextView) findViewById(R.id.bank)).setText(getIntent().getStringExtra(AppConstants.EXTRA_BANK_NAME));
        ((TextView) findViewById(R.id.accountnumber)).setText(getIntent().getStringExtra(AppConstants.EXTRA_ACCOUNT_NUMBER));
        ((TextView) findViewById(R.id.ifsc)).setText(getIntent().getStringExtra(AppConstants.EXTRA_IFSC));

        amountInput = (EditText) findViewById(R.id.input_amt);
        amountError = (TextView) findViewById(R.id.errorinputAmt);
        // The watcher and the mode listener are each given this activity, not just a view.
        amountInput.addTextChangedListener(new TransferAmountWatcher(this, amountInput));
        ((RadioGroup) findViewById(R.id.transfer_mode)).setOnCheckedChangeListener(new TransferModeChangeListener(this));
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the transfer button is handled, and only once the amount passes validateAmount;
        // nothing is sent from here.
        if (v.getId() == R.id.btn_transfer && validateAmount(this)) {
            // Builds the question from the trimmed amount, the beneficiary's name and the current
            // mode, e.g. amount "500" in NEFT gives the currency symbol, then "500 to ", the name,
            // then " by NEFT?".
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.rbl_transfer_title))
                    .setContentText(AppConstants.CURRENCY_SYMBOL + amountInput.getText().toString().trim() + " to " + beneficiaryName + " by " + transferMode + "?")
                    .setCancelText(getString(R.string.no)).setConfirmText(getString(R.string.yes)).showCancelButton(true)
                    .setCancelClickListener(new TransferClearCallback(this))
                    .setConfirmClickListener(new TransferConfirmCallback(this)).show();
        }
    }

    /** RSBR0: the money is sent (from the DMR wallet); else the server's message. */
    @Override
    public void onResponse(String word, String message) {
        // Dismissed only while still showing; word must not be null, since equals is called on it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (word.equals("RSBR0")) {
            // Clearing the field also fires the TextWatcher added in onCreate. A further transfer
            // needs a new amount typed in, since validateAmount rejects the empty field.
            amountInput.setText("");
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            // Other words keep the typed amount, so the same transfer can be confirmed again.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
