/*
 * Drives the add-beneficiary screen: onCreate sets up the session, the progress dialog and the
 * shared result listeners, and onCreateView binds the form fields and requests remitter details at
 * once. The validate and add buttons run the field checks in a fixed order and stop at the first
 * failure. Validate goes through a confirmation dialog to validateBeneficiary, whose reply reaches
 * onRechargeResult; add calls addBeneficiary, whose reply reaches onResponse. The bank picker
 * dialog shares bankNames, bankList and bankAdapter with BankListFilterWatcher, which replaces the
 * list on each keystroke. onCreate must run before onCreateView, since the view code reads
 * sessionManager.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLOTPActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Form for adding and validating a beneficiary. The fragment registers itself as both response
 * listeners, so replies from the request helpers come back to onResponse or onRechargeResult on
 * this instance.
 */
public class RblCreateBeneFragment extends Fragment implements View.OnClickListener, RechargeCallback, ResponseListener {
    /**
     * Passed to FirebaseCrash.log before reporting, so crash reports show which screen failed.
     */
    private static final String logTag = RblCreateBeneFragment.class.getSimpleName();
    /**
     * Passed unchanged as the beneficiary type and option when the validate confirmation is
     * accepted; nothing in this class changes them.
     */
    String transferType = "166";
    String transferSubType = "1";
    /**
     * Copied from AppConstants in onCreate and possibly null; onResponse checks each one before
     * use.
     */
    ListActionListener rblCallback;
    ListActionListener transferCallback;
    ListActionListener successCallback;
    ListActionListener qrCallback;
    /**
     * Form inputs and their error labels are bound in onCreateView; each error label is shown or
     * hidden by the matching validate method.
     */
    EditText usernameInput;
    TextView usernameError;
    EditText nameInput;
    TextView nameError;
    EditText mobileInput;
    TextView mobileError;
    EditText ifscInput;
    TextView ifscError;
    /**
     * Bound from the bank dialog layout in showBankListDialog, not from the form.
     */
    TextView ifscSelectLabel;

    EditText accountNumberInput;
    TextView accountNumberError;

    /**
     * Raw list of bank labels, rebuilt by loadBankList and replaced by the filter watcher; the
     * ListView shows whatever list its most recent adapter was built on.
     */
    ArrayList bankNames;
    /**
     * Created once per bank dialog over the bankNames list of that moment; the filter watcher
     * later sets other adapters on bankList.
     */
    ArrayAdapter bankAdapter;
    ListView bankList;
    private View rootView;
    /**
     * Created in onCreate and shared by every request that shows progress; only the two response
     * handlers dismiss it.
     */
    private ProgressDialog progressDialog;
    private UserSession sessionManager;
    private BillInfo localStore;
    /**
     * Both callbacks are set to this in onCreate; requestCallback carries replies to onResponse
     * and responseCallback carries them to onRechargeResult.
     */
    private ResponseListener requestCallback;
    private RechargeCallback responseCallback;
    /**
     * Holds the builder of the last bank dialog; each showBankListDialog call makes a new one.
     */
    private AlertDialog.Builder bankDialog;
    private EditText searchField;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Always starts from a fresh list built from ApiUrls.bankList, which drops any earlier filter. A
     * null or empty ApiUrls.bankList yields an empty list, never null. Each element is cast to
     * BankItem.
     */
    final void loadBankList() {
        this.bankNames = new ArrayList();
        if (ApiUrls.bankList != null && ApiUrls.bankList.size() > 0) {
            for (int index = 0; index < ApiUrls.bankList.size(); index++) {
                // add(index, ...) on a list growing from empty appends, so the labels keep the
                // ApiUrls.bankList order.
                this.bankNames.add(index, ((BankItem) ApiUrls.bankList.get(index)).getLabel());
            }
        }
    }

    /**
     * Checks the trimmed text: empty shows one message, 1 to 9 characters show another, and 10 or
     * more pass. For example "98765" has 5 characters and fails with the second message. A failing
     * check moves focus to the field; an exception leaves the result false.
     */
    final boolean validateUsername() {
        boolean isValid = false;
        try {
            if (this.usernameInput.getText().toString().trim().length() < 1) {
                this.usernameError.setText(getString(R.string.err_msg_usernamep));
                this.usernameError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.usernameInput);
            } else if (this.usernameInput.getText().toString().trim().length() <= 9) {
                this.usernameError.setText(getString(R.string.err_v_msg_usernamep));
                this.usernameError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.usernameInput);
            } else {
                this.usernameError.setVisibility(View.GONE);
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return isValid;
    }

    final boolean validateName() {
        boolean isValid = false;
        try {
            // Only emptiness is checked; any non-blank name passes and hides the error.
            if (this.nameInput.getText().toString().trim().length() < 1) {
                this.nameError.setText(getString(R.string.err_msg_rbl_acount_name));
                this.nameError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.nameInput);
            } else {
                this.nameError.setVisibility(View.GONE);
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
        return isValid;
    }

    /**
     * Same length rule as validateUsername: at least 10 trimmed characters pass, with no check
     * that they are digits.
     */
    final boolean validateMobile() {
        boolean isValid = false;
        try {
            if (this.mobileInput.getText().toString().trim().length() < 1) {
                this.mobileError.setText(getString(R.string.err_msg_rbl_mobile));
                this.mobileError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.mobileInput);
            } else if (this.mobileInput.getText().toString().trim().length() <= 9) {
                this.mobileError.setText(getString(R.string.err_msg_rbl_valid_mobile));
                this.mobileError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.mobileInput);
            } else {
                this.mobileError.setVisibility(View.GONE);
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return isValid;
    }

    final boolean validateAccountNumber() {
        boolean isValid = false;
        try {
            // Like validateName, only a blank value fails; the length and format of the account
            // number are not checked.
            if (this.accountNumberInput.getText().toString().trim().length() < 1) {
                this.accountNumberError.setText(getString(R.string.err_msg_rbl_acount_number));
                this.accountNumberError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.accountNumberInput);
            } else {
                this.accountNumberError.setVisibility(View.GONE);
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
        return isValid;
    }

    final boolean validateIfsc() {
        boolean isValid = false;
        try {
            // Any non-blank IFSC passes; its format is not checked here.
            if (this.ifscInput.getText().toString().trim().length() < 1) {
                this.ifscError.setText(getString(R.string.err_msg_rbl_ifsc_code));
                this.ifscError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(this.ifscInput);
            } else {
                this.ifscError.setVisibility(View.GONE);
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
        return isValid;
    }

    /**
     * Builds the form and prefills the username with the session mobile number. sessionManager is
     * created in onCreate; if it is still null, setting the username text throws before any
     * listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard closed when the form opens; requestFocusWithKeyboard switches it to
        // always visible when a check fails.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.rootView = inflater.inflate(R.layout.fragment_rbl_createbene, container, false);
        this.coordinatorLayout = (CoordinatorLayout) this.rootView.findViewById(R.id.coordinator);
        this.usernameInput = (EditText) this.rootView.findViewById(R.id.input_username);
        this.usernameInput.setText(this.sessionManager.getMobileNumber());
        this.usernameError = (TextView) this.rootView.findViewById(R.id.errorinputUserName);
        this.nameInput = (EditText) this.rootView.findViewById(R.id.input_name);
        this.nameError = (TextView) this.rootView.findViewById(R.id.errorinputName);
        this.mobileInput = (EditText) this.rootView.findViewById(R.id.input_mobile);
        this.mobileError = (TextView) this.rootView.findViewById(R.id.errorinputMobile);
        this.ifscInput = (EditText) this.rootView.findViewById(R.id.input_ifsc);
        this.ifscError = (TextView) this.rootView.findViewById(R.id.errorinputIfsc);

        accountNumberInput = (EditText) rootView.findViewById(R.id.input_number);
        accountNumberError = (TextView) rootView.findViewById(R.id.errorinputNumber);

        // Each input gets its own watcher instance holding a reference to its field.
        usernameInput.addTextChangedListener(new InputTextWatcher(this, usernameInput));
        nameInput.addTextChangedListener(new InputTextWatcher(this, nameInput));
        mobileInput.addTextChangedListener(new InputTextWatcher(this, mobileInput));
        accountNumberInput.addTextChangedListener(new InputTextWatcher(this, accountNumberInput));
        ifscInput.addTextChangedListener(new InputTextWatcher(this, ifscInput));
        // Starts the remitter lookup before the buttons get listeners; with no network it shows a
        // warning dialog instead.
        fetchRemitterInfo();
        this.rootView.findViewById(R.id.search).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_validate).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        return this.rootView;
    }

    /**
     * Runs before onCreateView, where the session created here is first read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is used before super.onCreate, which relies on the fragment already being
        // attached to its activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        this.requestCallback = this;
        this.responseCallback = this;
        // These four listeners are read once here, so later changes to the AppConstants fields do
        // not reach this fragment.
        this.rblCallback = AppConstants.rblCallback;
        this.transferCallback = AppConstants.transferCallback;
        this.successCallback = AppConstants.successCallback;
        this.qrCallback = AppConstants.qrCallback;
        // Resets the shared IFSC value to the literal "IFSC" each time the fragment is created;
        // addBeneficiary overwrites it with the entered code.
        AppConstants.ifscCode = "IFSC";
        this.sessionManager = new UserSession(getActivity());
        this.localStore = new BillInfo(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        // A non-cancelable dialog can't be dismissed with the back key, so it stays until
        // hideProgress runs in a response handler.
        this.progressDialog.setCancelable(false);
    }


    /**
     * Guarded so a second call while the dialog is up does nothing.
     */
    private void showProgress() {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Guarded so handlers that run without a prior showProgress, such as the remitter lookup
     * reply, can call it with no effect.
     */
    private void hideProgress() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The keyboard mode changes only if the view actually took focus.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Shows the progress dialog and posts the fields with the session user id through RechargeApi.
     * The reply goes to responseCallback, which is this fragment's onRechargeResult. Without a
     * connection it shows a warning and sends nothing.
     */
    final void validateBeneficiary(String remitterCode, String beneficiaryType, String selectedOption, String senderId, String receiverId) {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                // The message is set before show, so the dialog never appears with the previous
                // text.
                this.progressDialog.setMessage(AppConstants.progressMessage);
                showProgress();
                Map<String, String> params = new HashMap();
                params.put(AppConstants.userIdKey, this.sessionManager.getUserId());
                params.put(AppConstants.remitterCodeKey, remitterCode);
                params.put(AppConstants.beneficiaryTypeKey, beneficiaryType);
                params.put(AppConstants.optionKey, selectedOption);
                params.put(AppConstants.senderIdKey, senderId);
                params.put(AppConstants.receiverIdKey, receiverId);
                params.put(AppConstants.formatKey, AppConstants.formatValue);
                RechargeApi.getInstance(getActivity()).sendRequest(this.responseCallback, AppConstants.validateBeneficiaryUrl, params);
                return;
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }


    /**
     * Sends the session credentials, token and device id without a progress dialog; the reply
     * comes back through requestCallback to onResponse. It is started from onRechargeResult for
     * the SUCCESS and PENDING statuses.
     */
    private void fetchTransactionStatus() {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> params = new HashMap();
                params.put(AppConstants.usernameKey, this.sessionManager.getUsername());
                params.put(AppConstants.passwordKey, this.sessionManager.getPassword());
                params.put(AppConstants.tokenKey, this.sessionManager.getToken());
                params.put(AppConstants.deviceIdKey, this.sessionManager.getDeviceId());
                params.put(AppConstants.formatKey, AppConstants.formatValue);
                // The username and password go both into params and as separate arguments to the
                // request helper.
                TransactionStatusRequest.getInstance(getActivity()).sendRequest(this.requestCallback, this.sessionManager.getUsername(), this.sessionManager.getPassword(), true, AppConstants.transactionStatusUrl, params);
                return;
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }


    /**
     * Called when the view is built and at the end of onResponse. It shows no progress dialog,
     * and its reply goes to a DetailsReplyListener.
     */
    private void fetchRemitterInfo() {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> params = new HashMap();
                params.put(AppConstants.userIdKey, this.sessionManager.getUserId());
                params.put("SessionID", this.sessionManager.getSessionId());
                params.put(AppConstants.formatKey, AppConstants.formatValue);
                // DetailsReplyListener is a new object per call, so this reply does not go to
                // onResponse.
                AccountQueryHandler.getInstance(getActivity()).sendRequest(new DetailsReplyListener(), AppConstants.remitterInfoUrl, params);
                return;
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Looks up the remitter by the mobile number stored in the session, not the one typed into the
     * form; the reply reaches onResponse.
     */
    private void fetchRemitterByMobile() {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> params = new HashMap();
                params.put(AppConstants.userIdKey, this.sessionManager.getUserId());
                params.put("SessionID", this.sessionManager.getSessionId());
                params.put("Mobile", this.sessionManager.getMobileNumber());
                params.put(AppConstants.formatKey, AppConstants.formatValue);
                AccountQueryHandler.getInstance(getActivity()).sendRequest(this.requestCallback, AppConstants.remitterByMobileUrl, params);
                return;
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Sends the remitter code and the beneficiary's name, mobile, account number and IFSC. The IFSC
     * is stored in AppConstants.ifscCode before sending, whatever the reply turns out to be.
     */
    private void addBeneficiary(String remitterCode, String name, String mobile, String accountNumber, String ifsc) {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                AppConstants.ifscCode = ifsc;
                this.progressDialog.setMessage(AppConstants.progressMessage);
                showProgress();
                Map<String, String> params = new HashMap();
                params.put(AppConstants.userIdKey, this.sessionManager.getUserId());
                params.put("SessionID", this.sessionManager.getSessionId());
                // Name, BankAccountNumber and BankIfscode are the same keys that
                // BeneficiaryRequest uses.
                params.put("RemitterCode", remitterCode);
                params.put("Name", name);
                params.put("Mobile", mobile);
                params.put("BankAccountNumber", accountNumber);
                params.put("BankIfscode", ifsc);
                params.put(AppConstants.formatKey, AppConstants.formatValue);
                // TransferResponseHandler replies through requestCallback, so the outcome arrives
                // in onResponse, where "BR0" starts RBLOTPActivity.
                TransferResponseHandler.getInstance(getActivity()).sendRequest(this.requestCallback, AppConstants.addBeneficiaryUrl, params);
                return;
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }

    /**
     * A null code throws inside the try and is only reported. For "BR0",
     * SharedData.beneficiaryAck must already be filled, or building the intent throws after
     * the form has been cleared.
     */
    @Override
    public void onResponse(String code, String message) {
        try {
            // Hidden before branching, so every code closes the dialog.
            hideProgress();
            if (code.equals("BR0")) {
                // The form is cleared before the next screen starts; the IFSC already saved by
                // addBeneficiary remains in AppConstants.ifscCode.
                this.nameInput.setText("");
                this.mobileInput.setText("");
                this.accountNumberInput.setText("");
                this.ifscInput.setText("");

                // Both extras come from SharedData.beneficiaryAck, not from this reply; message is
                // not used on this path.
                Intent intent = new Intent(getActivity(), RBLOTPActivity.class);
                intent.putExtra("TransactionRefNo", SharedData.beneficiaryAck.getTransactionRefNo());
                intent.putExtra("BeneficiaryCode", SharedData.beneficiaryAck.getBeneficiaryCode());
                getActivity().startActivity(intent);
                // finish() closes the host activity, and the slide animation is applied to that
                // transition.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (code.equals("SUCCESS")) {
                if (this.successCallback != null) {
                    // The same arguments go to each non-null listener, in the order success, RBL,
                    // transfer.
                    this.successCallback.onTransactionResult(this.sessionManager, null, "1", "2");
                }

                if (this.rblCallback != null) {
                    this.rblCallback.onTransactionResult(this.sessionManager, null, "1", "2");
                }

                if (this.transferCallback != null) {
                    this.transferCallback.onTransactionResult(this.sessionManager, null, "1", "2");
                }
            } else if (code.equals("QR0")) {

                if (this.qrCallback != null) {
                    this.qrCallback.onTransactionResult(this.sessionManager, null, "1", "2");
                }

            } else {
                // Any other code shows the reply's message in a warning dialog.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }

            // Runs for every code but "QR0", the reply to the remitter lookup, including "BR0",
            // which has already called finish().
            if (!code.equals("QR0")) fetchRemitterInfo();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Status is read only for "RECHARGE" with a non-null response; every other code shows the message.
     * A null status throws and is only reported.
     */
    @Override
    public void onRechargeResult(String code, String message, RechargeResponse response) {
        try {
            this.hideProgress();
            // A "RECHARGE" code with a null response falls through to the last else and shows the
            // message.
            if (code.equals("RECHARGE") && response != null) {
                if (response.getStatus().equals("SUCCESS")) {
                    // Both lookups start before the dialog shows; their replies later reach
                    // onResponse.
                    fetchTransactionStatus();
                    fetchRemitterByMobile();
                    // Overwrites whatever name the user typed with the name the service returned.
                    nameInput.setText(response.getBeneficiaryName());
                    // The dialog title comes from ResponseMessages, keyed by the response code;
                    // the body comes from the response message.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                } else if (response.getStatus().equals("PENDING")) {
                    fetchTransactionStatus();
                    // PENDING uses the fixed Accepted title instead of a code-based one.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.Accepted)).setContentText(response.getMessage()).show();
                } else if (response.getStatus().equals("FAILED")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                }
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }

    }

    /**
     * Reloads the full bank list, then builds a dialog holding a search field and the list; typing
     * filters through BankListFilterWatcher, and tapping a row goes to BankItemClickListener.
     */
    public void showBankListDialog(Context context) {
        try {
            View dialogView = View.inflate(context, R.layout.abc_dialog, null);
            this.loadBankList();
            // The views are looked up in the newly inflated dialog layout, so these fields point
            // at the dialog opened last.
            this.ifscSelectLabel = (TextView) dialogView.findViewById(R.id.ifsc_select);
            this.bankList = (ListView) dialogView.findViewById(R.id.banklist);
            this.bankAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, this.bankNames);
            this.searchField = (EditText) dialogView.findViewById(R.id.search_field);
            // The watcher is attached before the adapter is set, but it only fires on edits, so
            // the list starts unfiltered.
            this.searchField.addTextChangedListener(new BankListFilterWatcher(this));
            this.bankList.setAdapter(this.bankAdapter);
            this.bankList.setOnItemClickListener(new BankItemClickListener(this));
            // The Done and Cancel buttons each get their own listener holding this fragment.
            bankDialog = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Done",new DismissDialogClickListener(this))
                    .setNegativeButton("Cancel",new CancelDialogClickListener(this));
            bankDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Dispatches by view id. Each case has its own catch that only prints the trace, so only
     * failures outside the cases reach the outer Firebase report.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.btn_validate:
                    try {
                        // && stops at the first failing check, so only that field shows its error
                        // and takes focus; username is checked first.
                        if (validateUsername() && validateName() && validateMobile() && validateAccountNumber() && validateIfsc()) {
                            // Validate first asks for confirmation; NewBeneficiaryValidateListener
                            // sends the request after the user confirms.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getActivity().getResources().getString(R.string.title))
                                    .setContentText(AppConstants.validateConfirmMessage)
                                    .setCancelText(getActivity().getResources().getString(R.string.no))
                                    .setConfirmText(getActivity().getResources().getString(R.string.yes))
                                    .showCancelButton(true).setCancelClickListener(new CancelConfirmListener(this))
                                    .setConfirmClickListener(new NewBeneficiaryValidateListener(this))
                                    .show();
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case R.id.btn_add:
                    try {
                        // Unlike validate, add sends at once with no confirmation dialog; the
                        // username input is passed as the remitter code.
                        if (validateUsername() && validateName() && validateMobile() && validateAccountNumber() && validateIfsc()) {
                            addBeneficiary(this.usernameInput.getText().toString().trim(), this.nameInput.getText().toString().trim(), this.mobileInput.getText().toString().trim(), this.accountNumberInput.getText().toString().trim(), this.ifscInput.getText().toString().trim());
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case R.id.search:
                    try {
                        showBankListDialog(getActivity());
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(logTag);
            FirebaseCrash.report(e);
        }
    }
}
