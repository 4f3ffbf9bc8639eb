/*
 * onCreate wires the radio groups and the user spinner to small listener classes and asks the
 * server for the down-line users. Those listeners write back through the static setters, so
 * walletType, requestType, selectedUser and userId hold the latest choices. Requests go through
 * send, which raises the progress dialog. onResponse takes the dialog down and either fills the
 * user spinner or reports the outcome. onClick checks that a user is picked and that the amount is
 * a positive decimal before sending the transfer with its wallet and direction.
 */
package com.alrotia.net.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import unnamed.CreditDebitBackListener;
import unnamed.CreditDebitModeListener;
import unnamed.CreditDebitSpinnerListener;
import unnamed.CreditDebitTypeListener;
import unnamed.DownUser;
import unnamed.DownUserRequest;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.UserActionRequest;
import unnamed.UserSession;

/**
 * Credits or debits the balance of a user below the signed-in dealer, in the main or the DMR
 * wallet. The server moves the amount between the dealer and the user and records it.
 */
public class CreditandDebitActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Tag logged before each exception sent to the crash reporter.
     */
    public static final String TAG = CreditandDebitActivity.class.getSimpleName();
    static final String CREDIT_DEBIT_URL = AppConstants.SERVER_URL + "credit_debit_url";
    /**
     * Parameter name that carries walletType in the transfer request.
     */
    static final String KEY_WALLET = "key_wallet";

    public Context context;
    private UserSession session;
    private ProgressDialog progressDialog;
    private Spinner userSpinner;
    private TextView amountLabel;
    private EditText amountField;
    /**
     * The same list the spinner's adapter holds, with the prompt first, so index i here is spinner
     * position i.
     */
    private ArrayList userNames;
    private String selectUserPrompt = "--Select User--";
    /**
     * Equals the prompt until the spinner listener records a real user, and onClick refuses to
     * send while it does.
     */
    private String selectedUser = selectUserPrompt;
    /**
     * Set by the spinner listener together with selectedUser and sent as the target. It stays
     * empty until then.
     */
    private String userId = "";
    /** "main" or "dmr", and 0 credit or 1 debit: the layout checks main and credit at first. */
    private String walletType = "main";
    private int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_credit_debit);
        context = this;
        session = new UserSession(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.credit_debit));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new CreditDebitBackListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        ((RadioGroup) findViewById(R.id.wallet)).setOnCheckedChangeListener(new CreditDebitModeListener(this));
        ((RadioGroup) findViewById(R.id.request_type)).setOnCheckedChangeListener(new CreditDebitTypeListener(this));
        // The panels offer credit only when debit is off; so does this screen.
        if (session.getDebitEnabled().equals("false")) {
            // Only the exact text "false" hides the debit option. Any other value, including an
            // empty one, leaves it shown.
            findViewById(R.id.debit).setVisibility(View.GONE);
        }
        amountLabel = (TextView) findViewById(R.id.amount_label);
        amountField = (EditText) findViewById(R.id.amount);
        userSpinner = (Spinner) findViewById(R.id.user);
        // An empty list still yields the prompt, so the spinner has a selection before the users
        // load.
        populateUserSpinner(new ArrayList());
        userSpinner.setOnItemSelectedListener(new CreditDebitSpinnerListener(this));
        findViewById(R.id.submit).setOnClickListener(this);

        // The down-user request carries the token and the format constant. The spinner is filled
        // when onResponse receives "DOWNUSER".
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_SESSION_TOKEN, session.getToken());
        params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_VALUE);
        send(DownUserRequest.getInstance(this), AppConstants.DOWN_USER_URL, params);
    }

    private void send(ApiRequester requester, String url, Map<String, String> params) {
        // Without a connection the request is skipped and the dialog is not shown, so nothing
        // needs dismissing.
        if (NetworkHelper.instance.isConnected(getApplicationContext())) {
            progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
            progressDialog.show();
            requester.sendRequest(this, url, params);
        } else {
            showMessage(getString(R.string.network_conn));
        }
    }

    /** Position 0 is the prompt; user i sits at position i+1. */
    private ArrayList populateUserSpinner(List<DownUser> users) {
        ArrayList names = new ArrayList();
        names.add(selectUserPrompt);
        for (DownUser user : users) {
            names.add(user.getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, names);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        userSpinner.setAdapter(adapter);
        return names;
    }

    private void showMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
    }

    @Override
    public void onClick(View v) {
        try {
            // The user check comes first, so an empty amount is flagged only once a user is
            // picked.
            if (selectedUser.equals(selectUserPrompt)) {
                showMessage(getString(R.string.select_user));
            } else if (!amountField.getText().toString().trim().matches("[0-9]*\\.?[0-9]+")
                    || Double.parseDouble(amountField.getText().toString().trim()) <= 0) {
                // The pattern allows digits with at most one dot, followed by at least one digit:
                // "250", "0.5" and ".5" pass, while "5." and "1,000" fail. A match is then parsed
                // and must be above zero, so "0" and "0.00" are rejected too. parseDouble runs
                // only after a match, because || stops at the first true.
                amountField.setError(getString(R.string.dealer_err_amount));
                amountField.requestFocus();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_TOKEN, session.getToken());
                // userId is whatever the spinner listener last stored. The name check above does
                // not check it again.
                params.put(AppConstants.KEY_USER_ID, userId);
                // The trimmed text is sent as typed, not the parsed double, so "0.50" goes out as
                // "0.50".
                params.put(AppConstants.KEY_AMOUNT, amountField.getText().toString().trim());
                // 0 means credit and 1 debit, sent as a decimal string.
                params.put(AppConstants.KEY_TYPE, String.valueOf(requestType));
                params.put(KEY_WALLET, walletType);
                send(UserActionRequest.getInstance(this), CREDIT_DEBIT_URL, params);
            }
        } catch (Exception e) {
            // The exception is reported and logged, and the screen stays open with the form
            // unchanged.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String type, String message) {
        try {
            // Each reply closes the dialog opened by send, whatever its type.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (type.equals("DOWNUSER")) {
                // Refills the spinner from the shared ApiUrls.downUsers list and keeps the
                // returned names for getUserNames.
                userNames = populateUserSpinner(ApiUrls.downUsers);
            } else if (type.equals("SUCCESS")) {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
                // Only the amount is cleared. The user, wallet and direction stay chosen for
                // another transfer.
                amountField.setText("");
            } else if (type.equals("ELSE") || type.equals("ERROR")) {
                showMessage(message);
            } else {
                // Reply types not listed above get the generic server message.
                showMessage(getString(R.string.server));
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the radio, spinner and back listeners read and change this
     * screen's state.
     */
    public static void setWalletType(CreditandDebitActivity activity, String walletType) {
        activity.walletType = walletType;
    }

    public static void setRequestType(CreditandDebitActivity activity, int requestType) {
        // Stored as given. onClick sends it through String.valueOf, so 1 becomes "1".
        activity.requestType = requestType;
    }

    public static TextView getAmountLabel(CreditandDebitActivity activity) {
        return activity.amountLabel;
    }

    public static Spinner getUserSpinner(CreditandDebitActivity activity) {
        return activity.userSpinner;
    }

    public static void setSelectedUser(CreditandDebitActivity activity, String selectedUser) {
        activity.selectedUser = selectedUser;
    }

    public static String getSelectedUser(CreditandDebitActivity activity) {
        return activity.selectedUser;
    }

    /** Null until the users have loaded. */
    public static List getUserNames(CreditandDebitActivity activity) {
        return activity.userNames;
    }

    public static void setUserId(CreditandDebitActivity activity, String userId) {
        activity.userId = userId;
    }
}
