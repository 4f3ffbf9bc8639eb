/*
 * Runs the prepaid recharge screen. It fills an operator spinner from the shared AppData.operators
 * and looks up the operator from the number's first four digits or a picked contact. It checks the
 * form and, after a confirmation dialog, posts the recharge. Package-level listener classes read
 * and write its package-visible fields (numberField, amountField, operatorList, selectedOperator,
 * operatorCode), so those fields carry the form state between them. session, the two listener
 * fields and progressDialog are made in onCreate, which the fragment lifecycle runs before
 * onCreateView and any request.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Prepaid recharge form with number, amount and operator, confirmed in a dialog before the request
 * goes out. Replies arrive through onResponse and onRechargeResult.
 */
public class PrepaidFragment extends Fragment implements View.OnClickListener, RechargeCallback, ResponseListener {
    /**
     * Label written to crash logs here and by the watcher and spinner listener.
     */
    static final String TAG = PrepaidFragment.class.getSimpleName();
    /**
     * Sent as KEY_OPERATOR_CODE. The spinner listener sets it from BillInfo, or onResponse sets it
     * from a matched operator; it is null until one of them runs.
     */
    String operatorCode;
    private TextView marqueeText;
    private ProgressDialog progressDialog;
    private UserSession session;
    /**
     * This and rechargeListener both point at this fragment once onCreate runs. They are the
     * callbacks handed to the operator check and recharge requests.
     */
    private ResponseListener opcodeListener;
    private RechargeCallback rechargeListener;
    /**
     * SpinnerItem rows for the spinner, rebuilt by each loadOperators call.
     * PrepaidOperatorListener checks whether this is null to pick between two BillInfo lookups.
     */
    ArrayList operatorList;
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout numberLayout;
    private TextInputLayout amountLayout;
    EditText numberField;
    EditText amountField;
    private Spinner operatorSpinner;
    /**
     * Also used as the confirmation dialog's title.
     */
    String selectedOperator;
    /**
     * validateOperator compares against the same literal text, so changing this hint means
     * changing that check too.
     */
    private String selectOperatorHint = "--Select Operator--";
    /**
     * Passed by the spinner listener to BillInfo.getOperatorCodeForType.
     */
    String rechargeType = "Prepaid";

    /**
     * Accepts a trimmed number of ten or more characters. Empty input and one to nine characters
     * get different error messages, and both move focus to the field. For example, "98765" (five
     * characters) fails the second test. If the check throws, the result is true.
     */
    private boolean validateNumber() {
        boolean valid = false;
        try {
            if (numberField.getText().toString().trim().length() < 1) {
                numberLayout.setError(getString(R.string.err_msg_numberp));
                requestInputFocus(numberField);
            } else if (numberField.getText().toString().trim().length() <= 9) {
                numberLayout.setError(getString(R.string.err_v_msg_numberp));
                requestInputFocus(numberField);
            } else {
                numberLayout.setErrorEnabled(false);
                valid = true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
            valid = true;
        }

        return valid;
    }

    /**
     * Online, it shows the progress dialog and hands RechargeApi the token, number, operator code,
     * amount, both extra fields and the format. The reply comes to onRechargeResult through
     * rechargeListener. Offline, it only shows a warning dialog. No checks run here; onClick
     * validates before the confirmation dialog that leads to this call.
     */
    final void sendRecharge(String number, String amount, String code, String fieldOne, String fieldTwo) {
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                // The dialog was made non-cancelable in onCreate, so the user cannot dismiss it;
                // onRechargeResult is where it is hidden.
                showProgress();
                Map params = new HashMap();
                params.put(AppConstants.KEY_AUTH_TOKEN, session.getToken());
                params.put(AppConstants.KEY_NUMBER, number);
                params.put(AppConstants.KEY_OPERATOR_CODE, code);
                params.put(AppConstants.KEY_AMOUNT, amount);
                params.put(AppConstants.KEY_FIELD_ONE, fieldOne);
                params.put(AppConstants.KEY_FIELD_TWO, fieldTwo);
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_VALUE);
                RechargeApi.getInstance(getActivity()).sendRequest(rechargeListener, AppConstants.RECHARGE_URL, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    /**
     * Only requires the trimmed amount to be non-empty, so any text passes, "0" included. An
     * exception also yields true.
     */
    private boolean validateAmount() {
        boolean valid = false;

        try {
            if (amountField.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amountp));
                requestInputFocus(amountField);
            } else {
                amountLayout.setErrorEnabled(false);
                valid = true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
            valid = true;
        }

        return valid;
    }

    /**
     * Shows a warning and returns false while the hint row is selected. Unlike the other two
     * checks, an exception here, such as selectedOperator still being null, yields false.
     */
    private boolean validateOperator() {
        boolean valid = false;

        try {
            // selectedOperator is set by the spinner listener or by onResponse; while it still
            // holds the hint, nothing has been chosen.
            if (selectedOperator.equals("--Select Operator--")) {
                (new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)).setTitleText(getActivity().getResources().getString(R.string.oops)).setContentText(getActivity().getResources().getString(R.string.select_op)).show();
            } else {
                valid = true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * The isShowing guard makes repeated calls harmless; hideProgress mirrors it for dismissal.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Rebuilds operatorList from AppData.operators: the hint row first, then each operator whose
     * service type is "Prepaid" and whose enabled flag is "true", in list order. For example,
     * three operators with the second one disabled give the hint plus two rows. When
     * AppData.operators is null or empty, the list holds only the hint and the spinner keeps its
     * old adapter. Runs on view creation, on cancel, after a recharge reply and whenever the
     * number drops below four characters, which discards any operator onResponse moved to the top.
     */
    final void loadOperators() {
        try {
            if (AppData.operators != null && AppData.operators.size() > 0) {
                // position always equals operatorList.size(), so each add(position, ...) appends.
                int position = 1;
                operatorList = new ArrayList();
                operatorList.add(0, new SpinnerItem(selectOperatorHint, ""));

                for (int index = 0; index < AppData.operators.size(); ++index) {
                    if (AppData.operators.get(index).getServiceType().equals("Prepaid")
                            && AppData.operators.get(index).getEnabled().equals("true")) {
                        operatorList.add(position, new SpinnerItem(AppData.operators.get(index).getName(),
                                AppData.operators.get(index).getIcon()));
                        ++position;
                    }
                }

                SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.id.txt, operatorList);
                operatorSpinner.setAdapter(adapter);
            } else {
                operatorList = new ArrayList();
                operatorList.add(0, new SpinnerItem(selectOperatorHint, ""));
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    /**
     * Returns true on versions before M, where permissions are granted at install, or when
     * READ_CONTACTS is granted. On M and later without the grant, it shows a toast and returns
     * false without asking for the permission.
     */
    final boolean checkContactsPermission() {
        boolean granted = false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getString(R.string.contact), Toast.LENGTH_LONG).show();
                } else {
                    granted = true;
                }
            } else {
                granted = true;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        return granted;
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus, so the user can
     * correct the field that failed.
     */
    private void requestInputFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * No progress dialog is shown here; the reply arrives in onResponse.
     */
    void sendOperatorRequest(String number) {
        // Sends the token and number to the operator check URL through OperatorCheckTask, with
        // opcodeListener (this fragment) as the callback. Callers pass either a four-character
        // prefix from the watcher or a whole number after a contact pick. Offline, each call shows
        // the network warning instead.
        try {
            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map params = new HashMap();
                params.put(AppConstants.KEY_AUTH_TOKEN, session.getToken());
                params.put(AppConstants.KEY_NUMBER, number);
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_VALUE);
                OperatorCheckTask.getInstance(getActivity()).sendRequest(opcodeListener, AppConstants.OPERATOR_CHECK_URL, params);
            } else {
                (new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    /**
     * Binds the views and attaches the listeners that feed the shared fields. The spinner is
     * filled by loadOperators before its selection listener is attached.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_prepaid, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorprepaid);
        numberLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_prepaidnumber);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_amount);
        numberField = (EditText) rootView.findViewById(R.id.input_prepaidnumber);
        amountField = (EditText) rootView.findViewById(R.id.input_amount);
        operatorSpinner = (Spinner) rootView.findViewById(R.id.operator);
        loadOperators();
        operatorSpinner.setOnItemSelectedListener(new PrepaidOperatorListener(this));

        try {
            // The contacts icon goes in the right-hand slot, which is drawables[2] in
            // ContactPickerTouchListener; moving it to another side would break that hit test.
            numberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_contacts, 0);
            numberField.setOnTouchListener(new ContactPickerTouchListener(this));
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        marqueeText = (TextView) rootView.findViewById(R.id.marqueetext);
        // session comes from onCreate. Html.fromHtml renders markup in the marquee text, and a
        // marquee TextView scrolls only while selected.
        marqueeText.setText(Html.fromHtml(session.getMarqueeText()));
        marqueeText.setSelected(true);
        rootView.findViewById(R.id.recharge).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        // Each setText on numberField also passes through this watcher, so clearing the field to
        // empty triggers loadOperators.
        numberField.addTextChangedListener(new PrepaidNumberWatcher(this, numberField));
        return rootView;
    }

    /**
     * Handles the contact pick started with request code 1. It reads the first row's phone number,
     * removes spaces and dashes, and rejects eight or fewer characters with a toast. It then drops
     * a leading trunk or country prefix, fills the field and looks up the operator for the whole
     * number. Any other request code, or a result that is not RESULT_OK, does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Uri contactUri;
            Cursor cursor;
            switch (requestCode) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        contactUri = data.getData();
                        cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                        String number;
                        if (cursor.moveToFirst()) {
                            number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        } else {
                            // The string "null" stands for an empty cursor, so the check below
                            // covers that case and a null column value together.
                            number = "null";
                        }

                        cursor.close();
                        if (number == null || number.equals("null")) {
                            return;
                        }

                        // For example, "+91 98765-43210" becomes "+919876543210" (13 characters),
                        // passes the length check and matches the +91 branch, which leaves
                        // "9876543210".
                        number = number.replace(" ", "").replace("-", "");
                        // Past this check the number has at least nine characters, so substring(0,
                        // 4) below cannot run short.
                        if (number.length() <= 8) {
                            Toast.makeText(getActivity(), getString(R.string.err_msg_number_contact) + number, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Strip a leading 0, +910 or +91 from the picked number
                        if (number.substring(0, 1).equals("0")) {
                            numberField.setText(number.substring(1));
                            // The field was cleared before the picker opened, so setText jumps the
                            // length straight past four and the watcher sends nothing; that is why
                            // the lookup is made here.
                            sendOperatorRequest(numberField.getText().toString().trim());
                        } else if (number.substring(0, 4).equals("+910")) {
                            numberField.setText(number.substring(4));
                            sendOperatorRequest(numberField.getText().toString().trim());
                        } else if (number.substring(0, 3).equals("+91")) {
                            numberField.setText(number.substring(3));
                            sendOperatorRequest(numberField.getText().toString().trim());
                        } else {
                            numberField.setText(number);
                            sendOperatorRequest(numberField.getText().toString().trim());
                        }
                    }
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Creates the session, both listener references and the non-cancelable progress dialog before
     * any view exists; every request method depends on them.
     */
    public void onCreate(Bundle savedState) {
        // Keeps the keyboard hidden when the screen opens; requestInputFocus switches it to always
        // visible when a field fails.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedState);
        opcodeListener = this;
        rechargeListener = this;
        session = new UserSession(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    /**
     * Handles an "OPCODE" reply whose code names the operator for the number. It scans
     * AppData.operators in order for the first entry with that code that is an enabled prepaid
     * operator. It moves that entry to the top of operatorList and records its code and name.
     * Whether or not one matches, the spinner then gets a fresh adapter, and a new adapter starts
     * the spinner at its first row. Replies with any other action are ignored.
     */
    public void onResponse(String action, String code) {
        try {
            // The getActivity() check skips replies that arrive after the fragment is detached;
            // operatorList must already have been built by loadOperators.
            if (action.equals("OPCODE") && getActivity() != null && AppData.operators != null && AppData.operators.size() > 0 && operatorList != null && operatorList.size() > 0) {
                int index = 0;

                // The labelled block lets a match break out to the adapter step. A miss increments
                // index and continues, so without a match the loop reaches the adapter step once
                // index equals the size.
                while (true) {
                    if (index < AppData.operators.size()) {
                        found:
                        {
                            OperatorInfo operator = AppData.operators.get(index);
                            if (operator.getCode().equals(code) && operator.getServiceType().equals("Prepaid")
                                    && operator.getEnabled().equals("true")) {
                                // Drops the hint while still there and any entry with the same
                                // name, then puts the operator at position 0 so the spinner shows it.
                                if (((SpinnerItem) operatorList.get(0)).getName().equals(selectOperatorHint)) {
                                    operatorList.remove(0);
                                }

                                // Traced: [Hint, A, B, C] with B matched loses the hint to give
                                // [A, B, C], then loses B to give [A, C], and the add below makes
                                // [B, A, C].
                                for (int position = 0; position < operatorList.size(); ++position) {
                                    if (((SpinnerItem) operatorList.get(position)).getName().equals(operator.getName())) {
                                        operatorList.remove(position);
                                    }
                                }

                                operatorList.add(0, new SpinnerItem(operator.getName(), operator.getIcon()));
                                // Here the code comes straight from the matched operator; the
                                // spinner listener instead derives it from the name through
                                // BillInfo.
                                operatorCode = operator.getCode();
                                selectedOperator = operator.getName();
                                break found;
                            }

                            ++index;
                            continue;
                        }
                    }

                    SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.id.txt, operatorList);
                    operatorSpinner.setAdapter(adapter);
                    break;
                }
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    /**
     * Hides the progress dialog first, then reacts to the reply. A "RECHARGE" status with a
     * response clears the form, reloads operators and shows a dialog chosen by the response's own
     * status. "ERROR" shows the given message. Any other status shows a generic server warning.
     */
    public void onRechargeResult(String status, String message, RechargeResponse response) {
        try {
            hideProgress();
            if (status.equals("RECHARGE") && response != null) {
                numberField.setText("");
                amountField.setText("");
                // When AppData.operators has entries, this puts the hint back at the top, so the
                // next recharge needs a fresh operator choice.
                loadOperators();
                // SUCCESS, PENDING and FAILED each store the returned balance in the session; any
                // other response status leaves it unchanged. PENDING uses a success-style dialog
                // with a pending title.
                if (response.getStatus().equals("SUCCESS")) {
                    session.setBalance(response.getBalance());
                    (new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                } else if (response.getStatus().equals("PENDING")) {
                    session.setBalance(response.getBalance());
                    (new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)).setTitleText(getString(R.string.pending)).setContentText(response.getMessage()).show();
                } else if (response.getStatus().equals("FAILED")) {
                    session.setBalance(response.getBalance());
                    (new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                } else {
                    (new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)).setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode())).setContentText(response.getMessage()).show();
                }
            } else if (status.equals("ERROR")) {
                (new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                (new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Cancel clears both fields and reloads operators. Recharge runs the three checks in order and
     * opens the confirmation dialog only when all pass; that dialog's listeners either close it or
     * send the recharge.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cancel:
                    numberField.setText("");
                    amountField.setText("");
                    loadOperators();
                    break;
                case R.id.recharge:
                    try {
                        // The || short-circuits, so only the first failing field shows its error.
                        // For example, an empty number and an empty amount flag only the number.
                        if (!validateNumber() || !validateAmount() || !validateOperator()) {
                            return;
                        }

                        (new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE))
                                .setTitleText(selectedOperator)
                                .setContentText(numberField.getText().toString().trim() + " = " + amountField.getText().toString().trim()).setCancelText(getActivity().getString(R.string.cancel))
                                .setConfirmText(getActivity().getString(R.string.confirm)).showCancelButton(true).setCancelClickListener(new PrepaidCancelListener(this)).setConfirmClickListener(new PrepaidConfirmListener(this)).show();
                    } catch (Exception e) {
                        FirebaseCrash.log(TAG);
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }
}
