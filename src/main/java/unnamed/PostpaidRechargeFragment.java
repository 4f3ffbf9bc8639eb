/*
 * Runs a postpaid recharge form with a number field and its watcher, an operator spinner, and
 * account number and amount fields. Operators come from the shared ApiUrls list, keeping only
 * enabled items of type Postpaid, and OperatorSelectListener stores the chosen name and id in
 * package fields. onClick validates number, amount and operator, then shows a confirmation dialog
 * whose RechargeConfirmListener calls submitRecharge. There are two reply paths: operator checks
 * from sendOperatorRequest return to onResponse as OPCODE, which moves the detected operator to
 * the top of the spinner, and recharges return to onRechargeResult, which updates the stored
 * balance and clears the form.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostpaidRechargeFragment extends Fragment implements
        View.OnClickListener, RechargeCallback, ResponseListener {
    static final String TAG = PostpaidRechargeFragment.class.getSimpleName();
    private UserSession sessionManager;
    /**
     * Read by OperatorSelectListener to turn the chosen operator name into an id.
     */
    BillInfo paymentHelper;
    private ProgressDialog progressDialog;
    /**
     * Both this field and resultListener are set to this in onCreate. rechargeListener receives
     * recharge replies in onRechargeResult, and resultListener receives operator checks in
     * onResponse.
     */
    private RechargeCallback rechargeListener;
    private ResponseListener resultListener;
    /**
     * Index 0 holds the placeholder until an OPCODE reply puts the detected operator there. A
     * non-null list makes OperatorSelectListener look the id up by type.
     */
    ArrayList<SpinnerItem> operatorList;
    /**
     * Set by OperatorSelectListener, or directly by onResponse after operator detection.
     * validateOperator and the confirmation title read selectedOperator, and
     * RechargeConfirmListener submits selectedOperatorId.
     */
    String selectedOperator, selectedOperatorId;
    private TextView marqueeText;
    private Spinner operatorSpinner;
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout mobileLayout, acNumberLayout, amountLayout;
    /**
     * Package-visible so RechargeConfirmListener can read the inputs at the moment the user
     * confirms.
     */
    EditText mobileInput,acNumberInput, amountInput;
    /**
     * The placeholder label shown at index 0 and compared by validateOperator.
     */
    private String defaultOperatorLabel = "--Select Operator--";
    /**
     * Matched exactly against each item's type, both when building the list and when accepting a
     * detected operator.
     */
    String defaultOperatorType = "Postpaid";

    /**
     * Passes any non-blank text. On blank input it sets the layout error and focuses the field;
     * the prefix split happens later, in RechargeConfirmListener.
     */
    private boolean validateMobile() {
        boolean isValid = false;
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileLayout.setError(getString(R.string.err_msg_number));
                focusView(mobileInput);
            } else {
                mobileLayout.setErrorEnabled(false);
                isValid = true;
            }
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Same non-blank rule as validateMobile, applied to the amount.
     */
    private boolean validateAmount() {
        boolean isValid = false;
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amount));
                focusView(amountInput);
            } else {
                amountLayout.setErrorEnabled(false);
                isValid = true;
            }
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Refuses only the placeholder label; any picked or detected operator name passes.
     */
    private boolean validateOperator() {
        boolean isValid = false;
        try {
            if (selectedOperator.equals(defaultOperatorLabel)) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getActivity().getResources().getString(R.string.oops)).setContentText(getActivity().getResources().getString(R.string.select_op)).show();
            } else isValid = true;
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Every value is put into the parameters as given, so an empty prefix or account number is
     * sent empty. The progress dialog shown here is hidden in onRechargeResult.
     */
    final void submitRecharge(String number, String amount, String operator, String prefix,String accountNumber) {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, sessionManager.getSessionId());
                params.put(AppConstants.PARAM_NUMBER, number);
                params.put(AppConstants.PARAM_OPERATOR, operator);
                params.put(AppConstants.PARAM_AMOUNT, amount);
                params.put(AppConstants.PARAM_PREFIX, prefix);
                params.put(AppConstants.PARAM_ACCOUNT_NUMBER, accountNumber);
                params.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
                // The result arrives in onRechargeResult through rechargeListener, not onResponse.
                RechargeApi.getInstance(getActivity()).sendRequest(rechargeListener, AppConstants.URL_RECHARGE, params);
            } else
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Guarded so that a second call does not show the dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Guarded so that dismiss runs only when the dialog is showing.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Builds the placeholder followed by enabled items whose type equals defaultOperatorType, in
     * source order. For example, Postpaid A enabled, Prepaid B, and Postpaid C disabled give
     * [placeholder, A]. Each entry carries the item's name and image.
     */
    final void loadOperators() {
        try {
            if (ApiUrls.operatorItems != null && ApiUrls.operatorItems.size() > 0) {
                operatorList = new ArrayList<>();
                // j counts the matches added so far, so each match is appended at the end.
                int j = 1;
                operatorList.add(0, new SpinnerItem(
                        defaultOperatorLabel, ""));
                for (int i = 0; i < ApiUrls.operatorItems.size(); i++)
                    if ((ApiUrls.operatorItems.get(i).getType().equals(defaultOperatorType)) && ApiUrls.operatorItems.get(i).getEnabled().equals("true")) {
                        operatorList.add(j, new SpinnerItem(ApiUrls.operatorItems.get(i).getName(),
                                ApiUrls.operatorItems.get(i).getImage()));
                        j++;
                    }
                // The new adapter puts the spinner back at index 0, so this call also resets the
                // choice to the placeholder.
                SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.id.txt, operatorList);
                operatorSpinner.setAdapter(adapter);
            } else {
                // With no items the list holds only the placeholder, but the spinner gets no new
                // adapter and keeps what it showed before.
                operatorList = new ArrayList<>();
                operatorList.add(0, new SpinnerItem(defaultOperatorLabel,""));
            }
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }

    private void focusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the keyboard hidden on open; focusView shows it when a validator fails.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_postpaid, container,
                false);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorpost);
        mobileLayout = rootView.findViewById(R.id.input_layout_postpaidnumber);
        acNumberLayout = rootView.findViewById(R.id.input_layout_ac_number);
        amountLayout = rootView.findViewById(R.id.input_layout_amountpost);
        mobileInput = rootView.findViewById(R.id.input_postpaidnumber);
        acNumberInput = rootView.findViewById(R.id.input_ac_number);
        amountInput = rootView.findViewById(R.id.input_amountpost);
        operatorSpinner = rootView.findViewById(R.id.operator);
        // Runs before the listener is attached, so operatorList already exists when the first
        // selection arrives.
        loadOperators();
        operatorSpinner
                .setOnItemSelectedListener(new OperatorSelectListener(this));
        marqueeText = rootView.findViewById(R.id.marqueetext);
        String textString = sessionManager.getMarqueeText();
        // The session text is rendered as HTML, and setSelected(true) is what lets a marquee
        // TextView start scrolling.
        marqueeText.setText(Html.fromHtml(textString));
        marqueeText.setSelected(true);
        // The recharge and cancel buttons both route to onClick, which switches on the id.
        rootView.findViewById(R.id.recharge).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        mobileInput.addTextChangedListener(new PostpaidNumberWatcher(this,
                mobileInput));
        return rootView;
    }

    @Override
    public void onAttach(Context cxt) {
        super.onAttach(cxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is dereferenced before super.onCreate, so the fragment must already be
        // attached.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        resultListener = this;
        rechargeListener = this;
        sessionManager = new UserSession(getActivity());
        paymentHelper = new BillInfo(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    /**
     * Acts only on OPCODE, whose message is compared with operator ids, and ignores every other
     * code. No progress dialog is touched, because sendOperatorRequest shows none.
     */
    @Override
    public void onResponse(String code, String message) {
        try {
            int j;
            if (code.equals("OPCODE")) {
                // Needs a built list and loaded items; otherwise the reply is dropped.
                if (getActivity() != null && ApiUrls.operatorItems != null && ApiUrls.operatorItems
                        .size() > 0 && operatorList != null && operatorList.size() > 0) {
                    // Only the first item whose id, type and enabled flag all match is used. With
                    // no match the list is unchanged, but a new adapter is still set below.
                    for (int i = 0; i < ApiUrls.operatorItems.size(); i++)
                        if (ApiUrls.operatorItems.get(i).getId().equals(message)
                                && ApiUrls.operatorItems.get(i).getType().equals(defaultOperatorType) && ApiUrls.operatorItems.get(i).getEnabled().equals("true")) {
                            // The placeholder, while still there, is dropped and the detected
                            // operator moved to index 0. The new adapter therefore preselects it,
                            // and the selected name and id are set directly.
                            if (operatorList.get(0).getName().equals(defaultOperatorLabel))
                                operatorList.remove(0);
                            // Any existing entry with the detected name is removed, so the
                            // operator appears only once, at the top.
                            if (operatorList.size() > 0) {
                                for (j = 0; j < operatorList.size(); j++) {
                                    if ((operatorList.get(j).getName()).equals(ApiUrls.operatorItems.get(i).getName()))
                                        operatorList.remove(j);
                                }
                            }
                            // For example, [placeholder, A, B] with B detected becomes [B, A].
                            operatorList.add(0, new SpinnerItem(ApiUrls.operatorItems.get(i).getName(), ApiUrls.operatorItems.get(i).getImage()));
                            selectedOperatorId = ApiUrls.operatorItems.get(i).getId();
                            selectedOperator = ApiUrls.operatorItems.get(i).getName();
                            break;
                        }
                    // The new adapter shows index 0, which is the detected operator when one
                    // matched.
                    SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.id.txt, operatorList);
                    operatorSpinner.setAdapter(adapter);
                }
            }
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Only a RECHARGE status with a response reaches the inner branch, where the response's own
     * status picks the dialog. SUCCESS, PENDING and FAILED update the stored balance; any other
     * value only shows an error.
     */
    @Override
    public void onRechargeResult(String status, String message, RechargeResponse
            response) {
        try {
            hideProgress();
            if (status.equals("RECHARGE") && response != null) {
                if (response.getStatus().equals("SUCCESS")) {
                    sessionManager.setBalance(response.getBalance());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                } else if (response.getStatus().equals("PENDING")) {
                    sessionManager.setBalance(response.getBalance());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending)).setContentText(response.getMessage()).show();
                } else if (response.getStatus().equals("FAILED")) {
                    sessionManager.setBalance(response.getBalance());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                }
                // The inputs are cleared and the spinner reset only after RECHARGE replies. ERROR
                // and unknown statuses keep the form so the user can retry.
                mobileInput.setText("");
                acNumberInput.setText("");
                amountInput.setText("");
                loadOperators();
            } else if (status.equals("ERROR")) {
                // ERROR shows the message passed in; any other status shows a generic server text.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        boolean state = true;
                        // The && chain stops at the first failing validator, so only one error is
                        // shown at a time, checking number, then amount, then operator.
                        state = state && validateMobile() ;
                        state = state && validateAmount() && validateOperator();
                        if (state) {
                            // Nothing is sent here. The dialog shows the operator and "number =
                            // amount"; cancel only dismisses it, and confirm hands over to
                            // RechargeConfirmListener, which reads the fields again.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(selectedOperator).setContentText(mobileInput.getText().toString().trim() + " = " + amountInput.getText().toString().trim())
                                    .setCancelText(getActivity().getString(R.string.cancel)).setConfirmText(getActivity().getString(R.string.confirm))
                                    .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setConfirmClickListener(new RechargeConfirmListener(PostpaidRechargeFragment.this))
                                    .show();
                        }
                    } catch (Exception ex) {
                        FirebaseCrash.log(TAG);
                        FirebaseCrash.report(ex);
                        ex.printStackTrace();
                    }
                    break;
                // Clears number and amount and resets the spinner, but leaves the account number
                // field as it is.
                case R.id.cancel:
                    mobileInput.setText("");
                    amountInput.setText("");
                    loadOperators();
                    break;
            }
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server for the number's operator without showing a progress dialog; the reply
     * arrives in onResponse as OPCODE. Offline, a warning dialog is shown instead.
     */
    void sendOperatorRequest(String s) {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, sessionManager.getSessionId());
                params.put(AppConstants.PARAM_NUMBER, s);
                params.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
                OperatorCheckTask.getInstance(getActivity()).sendRequest(resultListener, AppConstants.URL_OPERATOR_CHECK, params);
            } else new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).
                    setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception ex) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }
}
