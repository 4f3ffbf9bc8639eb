/*
 * Builds a payment request form with a payment-mode spinner, a bank spinner, amount and info
 * fields, and, when the session allows it, a transfer-mode radio group. The spinners are filled
 * from the shared ApiUrls item lists; while an AppConstants reload flag is set, that list is
 * requested first, and the spinner is filled when onResponse gets MODE or BANK. Selection
 * listeners write the chosen labels and ids into package-level fields, which onClick validates in
 * order and hands to submitPayment. Every request replies through onResponse, which hides the
 * progress dialog before acting on the code.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentRequestFormFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public static final String TAG = PaymentRequestFormFragment.class.getSimpleName();
    private RadioGroup dmrRadioGroup;
    private UserSession sessionManager;
    private ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and passed to every request task, so all replies land in onResponse.
     */
    private ResponseListener resultListener;
    /**
     * Package-visible so the selection listeners can read them. The two lists stay null until a
     * populate method runs with a non-empty item list, and the listeners test that null before
     * looking up ids.
     */
    Spinner paymentModeSpinner, bankSpinner;
    ArrayList paymentModes, bankList;
    BillInfo paymentHelper;
    /**
     * selectedBankId starts empty, so a form sent without touching the bank spinner sends an empty
     * bank. selectedPaymentId starts null, which validatePaymentId refuses.
     */
    String selectedPaymentMode = null, selectedBank = null, selectedPaymentId = null, selectedBankId = "";
    /**
     * Placeholder labels put at index 0 of each spinner list. validatePaymentMode and
     * BankSelectListener compare against them to detect that no real choice was made.
     */
    private String  defaultPaymentMode = "--Select PaymentMode--";
    String defaultBank = "--Select Bank--";
    /**
     * Set in onAttach and again in onCreate; the dialogs, network checks and request tasks all use
     * it as their context.
     */
    Activity activity = null;
    /**
     * Sent as the transfer mode parameter. RadioModeListener switches it between main and dmr; if
     * the radio group is never wired it stays main.
     */
    String transferMode="main";
    private LinearLayout dmrLayout;
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout amountLayout, infoLayout;
    private EditText amountInput, infoInput;
    private Button payButton;
    /**
     * Before any spinner selection (the list not loaded yet), selectedPaymentMode is null and is
     * refused like the placeholder.
     */
    private boolean validatePaymentMode() {
        boolean isValid = false;
        try {
            if (selectedPaymentMode == null || selectedPaymentMode.equals(defaultPaymentMode)) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(activity.getResources().getString(R.string.oops)).
                        setContentText(activity.getResources().getString(R.string.select_payment)).
                        show();
            } else isValid = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Also false if building the dialog throws, so a failure there blocks submission.
        return isValid;
    }

    /**
     * Callers pass ids, not labels. onClick passes selectedBankId as bank and selectedPaymentId as
     * paymentMode, and the info text travels under PARAM_INFO. Returns whether the
     * request was sent.
     */
    private boolean submitPayment(String bank, String amount, String info, String paymentMode) {
        try {
            // With no connection, only a dialog is shown and no request is made, so the caller
            // keeps the form.
            if (NetworkHelper.instance.isConnected(activity)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The session id is read from UserSession on each call rather than cached, so a
                // changed session is picked up.
                params.put(AppConstants.PARAM_SESSION_ID, sessionManager.getSessionId());
                params.put(AppConstants.PARAM_AMOUNT, amount);
                params.put(AppConstants.PARAM_PAYMENT_MODE, paymentMode);
                params.put(AppConstants.PARAM_BANK, bank);
                params.put(AppConstants.PARAM_TRANSFER_MODE,transferMode);
                params.put(AppConstants.PARAM_INFO, info);
                params.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
                // Returns true as soon as the request is handed to the task. The outcome arrives
                // later in onResponse, so onClick clears the form before the server has answered.
                PaymentRequestTask.getInstance(activity).sendRequest(resultListener, AppConstants.URL_PAYMENT_REQUEST, params);
                return true;
            } else new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                    setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached offline or after an exception, which tells onClick to keep the inputs.
        return false;
    }

    /**
     * Refuses only a null id, the initial value kept until PaymentModeSelectListener runs with a
     * mode list built. Any non-null id, even an empty one, passes.
     */
    private boolean validatePaymentId() {
        boolean isValid = false;
        try {
            if (selectedPaymentId==null) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(activity.getResources().getString(R.string.oops)).setContentText(activity.getResources().getString(R.string.select_payment_id)).show();
            } else isValid = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Accepts any non-blank text; for example "  5 " passes, and onClick sends it trimmed as "5".
     * On blank input it sets the layout error and moves focus, which also shows the keyboard.
     */
    private boolean validateAmount() {
        boolean isValid = true;
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amountp));
                focusView(amountInput);
                isValid = false;
            } else amountLayout.setErrorEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Same rule as validateAmount for the info text: non-blank passes, and blank sets the error
     * and focuses the field.
     */
    private boolean validateInfo() {
        boolean isValid = true;
        try {
            if (infoInput.getText().toString().trim().length() < 1) {
                infoLayout.setError(getString(R.string.err_v_msg_info));
                focusView(infoInput);
                isValid = false;
            } else infoLayout.setErrorEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Requests the bank list. The reply comes back to onResponse as BANK, which clears the reload
     * flag and fills the spinner. Offline only a dialog is shown and the flag stays set, so the
     * next view creation tries again.
     */
    private void fetchBanks() {
        try {
            if (NetworkHelper.instance.isConnected(activity)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, sessionManager.getSessionId());
                params.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
                BankListTask.getInstance(activity).sendRequest(resultListener, AppConstants.URL_BANK_LIST, params);
            } else new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                    setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Guarded so that overlapping requests do not show the dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Guarded so that a second reply, or onDetach after a reply, does not dismiss a dialog that is
     * not showing.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Rebuilds the spinner list as the placeholder followed by each item name in source order;
     * items A and B give [placeholder, A, B]. With no activity or a null or empty item list
     * nothing changes, so paymentModes keeps its earlier value, null if never built. The new
     * adapter puts the spinner back on index 0, which is how onClick resets the choice.
     */
    private void populatePaymentModes() {
        try {
            if (activity != null && ApiUrls.paymentModeItems != null && ApiUrls.paymentModeItems.size() > 0) {
                paymentModes = new ArrayList<>();
                paymentModes.add(0,defaultPaymentMode);
                // j always equals i + 1, so each add at j appends at the end of the list.
                int j = 1;
                for (int i = 0; i < ApiUrls.paymentModeItems.size(); i++) {
                    paymentModes.add(j, ApiUrls.paymentModeItems.get(i).getName());
                    j++;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, paymentModes);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                paymentModeSpinner.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same scheme as populatePaymentModes, built from ApiUrls.bankItems with defaultBank at index
     * 0. The same guards leave bankList null when nothing was ever loaded.
     */
    private void populateBanks() {
        try {
            if (activity != null && ApiUrls.bankItems != null && ApiUrls.bankItems.size() > 0) {
                bankList = new ArrayList<>();
                bankList.add(0, defaultBank);
                int j = 1;
                for (int i = 0; i < ApiUrls.bankItems.size(); i++) {
                    bankList.add(j, ApiUrls.bankItems.get(i).getName());
                    j++;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, bankList);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                bankSpinner.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches the keyboard to visible only when the view actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on activity already being set by onAttach or onCreate. The keyboard stays hidden
        // while the form opens, and focusView shows it when a validator fails.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_payment_request, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinator);
        amountLayout = rootView.findViewById(R.id.input_layout_amount);
        amountInput = rootView.findViewById(R.id.input_amount);
        infoLayout = rootView.findViewById(R.id.input_layout_info);
        infoInput = rootView.findViewById(R.id.input_info);
        payButton = rootView.findViewById(R.id.btn_payment_request);
        paymentModeSpinner = rootView.findViewById(R.id.select_paymentmode);
        bankSpinner = rootView.findViewById(R.id.select_bank);
        // reloadPaymentModes triggers fetchPaymentModes and reloadBanks triggers fetchBanks. Each
        // flag is cleared only in onResponse, so the fetch repeats on every view creation until
        // the matching code arrives.
        if(AppConstants.reloadPaymentModes) fetchPaymentModes();
        else populatePaymentModes();
        if(AppConstants.reloadBanks) fetchBanks();
        else populateBanks();
        dmrLayout=rootView.findViewById(R.id.dmr_view);
        dmrRadioGroup=rootView.findViewById(R.id.radiogroupdmr);
        // The radio group is wired only when the session value is exactly the string "true".
        // Otherwise its visibility is left as the layout sets it, and transferMode stays main.
        if(sessionManager.getDmrEnabled().equals("true")) {
            dmrLayout.setVisibility(View.VISIBLE);
            dmrRadioGroup.setOnCheckedChangeListener(new RadioModeListener(this));
        }
        // Each listener holds this fragment and writes straight into its package-level fields.
        paymentModeSpinner.setOnItemSelectedListener(new PaymentModeSelectListener(this));

        bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
        // Only the pay button sends clicks here; onClick switches on its id.
        rootView.findViewById(R.id.btn_payment_request).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onAttach(Context cntx) {
        super.onAttach(cntx);
        if (cntx instanceof Activity) {
            // Only an Activity context is kept. onCreate sets activity again from getActivity().
            activity = (Activity) cntx;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is dereferenced here, so the fragment must already be attached.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because every fetch passes resultListener to its task.
        resultListener = this;
        activity = getActivity();
        sessionManager = new UserSession(getActivity());
        paymentHelper = new BillInfo(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable by the user, so it stays until onResponse or onDetach hides it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResponse(String code, String message) {
        try {
            // Hidden first for every code, including ELSE, which does nothing else.
            hideProgress();
            // PAY asks the shared refresh callback to refresh, if one is set, then shows the
            // server's message as a success.
            if (code.equals("PAY")) {
                if (AppConstants.refreshCallback != null)
                    AppConstants.refreshCallback.onRefresh(null, null, null);
                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success)).setContentText(message).show();
            } else if (code.equals("MODE")) {
                // Clearing the flag before populating lets later view creations reuse the loaded
                // list instead of fetching again.
                AppConstants.reloadPaymentModes = false;
                populatePaymentModes();
            }
            else if (code.equals("BANK")) {
                AppConstants.reloadBanks = false;
                populateBanks();
            }
            else if (code.equals("FAILED")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (code.equals("ELSE")) {
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();

            } else {
                // Unrecognised codes show a generic server text instead of the message received.
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as fetchBanks but for payment modes; the reply arrives as MODE and clears
     * reloadPaymentModes.
     */
    public void fetchPaymentModes() {
        try {
            if (NetworkHelper.instance.isConnected(activity)) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, sessionManager.getSessionId());
                params.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
                PaymentModesTask.getInstance(activity).sendRequest(resultListener, AppConstants.URL_PAYMENT_MODES, params);
            } else new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                    setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses a progress dialog still showing when the fragment leaves, since the user
        // cannot cancel it.
        hideProgress();
    }
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_payment_request:
                    try {
                        boolean state = true;
                        // The && chain stops at the first failing validator, and each one shows
                        // its own dialog or field error. So only the first problem is reported;
                        // with no mode chosen, the id, amount and info are not checked.
                        state = state && validatePaymentMode() && validatePaymentId();
                        state = state && validateAmount() && validateInfo();
                        // The bank id goes first and the payment id last, matching submitPayment's
                        // parameters. Once the request is sent, both text fields are cleared.
                        if (state && submitPayment(selectedBankId, amountInput.getText().toString().trim(), infoInput.getText().toString().trim(), selectedPaymentId)) {
                            amountInput.setText("");
                            infoInput.setText("");
                            // Rebuilding the adapters puts both spinners back on their
                            // placeholders, as long as their item lists are non-empty.
                            populatePaymentModes();
                            populateBanks();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
