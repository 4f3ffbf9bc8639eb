/*
 * Fills the detail views from the intent extras in onCreate. The refund button then posts the
 * session's username, session ID and remitter code, with the original transaction ID and the
 * beneficiary code, through RblRefundApi, which calls onResponse back here. A non-cancelable
 * progress dialog spans the request, and a success hides the button.
 */
package com.alrotia.net.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.RblRefundApi;
import unnamed.RefundBackClickListener;
import unnamed.ResponseListener;
import unnamed.UserSession;

/**
 * Shows a failed transfer to a beneficiary (from the history's extras) and claims its refund; the
 * money goes back to the signed-in user's DMR wallet.
 */
public class RBLRefundActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = RBLRefundActivity.class.getSimpleName();
    public Context context;
    /**
     * Not cancelable once set in onCreate, so it closes only in onResponse.
     */
    private ProgressDialog progressDialog;
    private UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_refund);
        context = this;
        // Built from the application context; supplies the username, session ID and remitter code
        // at click time.
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.rbl_refund_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new RefundBackClickListener(this));

        ((TextView) findViewById(R.id.bank)).setText(getIntent().getStringExtra(AppConstants.EXTRA_BANK_NAME));
        ((TextView) findViewById(R.id.accountnumber)).setText(getIntent().getStringExtra(AppConstants.EXTRA_ACCOUNT_NUMBER));
        ((TextView) findViewById(R.id.ifsc)).setText(getIntent().getStringExtra(AppConstants.EXTRA_IFSC));
        ((TextView) findViewById(R.id.transfertype)).setText(getIntent().getStringExtra(AppConstants.EXTRA_TRANSFER_TYPE));
        ((TextView) findViewById(R.id.amt)).setText(AppConstants.CURRENCY_SYMBOL + getIntent().getStringExtra(AppConstants.EXTRA_AMOUNT));
        ((TextView) findViewById(R.id.tranid)).setText(getIntent().getStringExtra(AppConstants.EXTRA_TRANSACTION_ID));
        // The refund button is the only view given this listener, which is why onClick does not
        // check the view id. The amount view above shows the currency symbol followed by the
        // extra, e.g. the symbol then 500; if that extra is missing, string concatenation shows
        // "null".
        findViewById(R.id.btn_refund).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Offline, no request is sent and the button stays usable.
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                progressDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, session.getUsername());
                params.put("SessionID", session.getSessionId());
                params.put("RemitterCode", session.getRemitterCode());
                // The same extra is shown in the transaction ID view; the amount is only displayed
                // and is not part of the request.
                params.put("OriginalTransactionRefNo", getIntent().getStringExtra(AppConstants.EXTRA_TRANSACTION_ID));
                params.put("BeneficiaryCode", getIntent().getStringExtra(AppConstants.EXTRA_BENEFICIARY_CODE));
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);
                RblRefundApi.getInstance(context).sendRequest(this, AppConstants.RBL_REFUND_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Exceptions while building or sending the request are logged under TAG, reported and
            // swallowed.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    /** VRTAV0: the refund is made and cannot be claimed again; else the server's message. */
    @Override
    public void onResponse(String word, String message) {
        // Dismissed only if still showing; word is compared with equals, so it must not be null.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (word.equals("VRTAV0")) {
            // GONE removes the button from the layout as well as hiding it; the details above stay
            // visible.
            findViewById(R.id.btn_refund).setVisibility(View.GONE);
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            // The server's message is shown as it is, with no confirm listener, so closing it
            // returns to the same details with the button still there.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
