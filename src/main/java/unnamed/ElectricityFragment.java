/*
 * Lets the user look up and pay an electricity bill. onCreateView binds the views and fills the
 * operator spinner from the cached operator list. Choosing an operator runs showFieldsFor, which
 * shows the account box, the buttons and up to two extra inputs according to that operator's
 * cached settings. The flags and dropdown values set there decide which validators and values
 * onClick uses for View Bill and Pay. fetchBill and submitRecharge post form maps through the API
 * singletons behind a progress dialog; onResponse fills the bill panel from the first cached bill
 * entry, and onRechargeResult stores the returned balance and resets the form. Operators, dropdown
 * choices and bill details are all read from static lists on ApiUrls.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for paying electricity bills. The user picks an operator from the cached operator list.
 * Depending on that operator, up to two extra fields appear, each either a dropdown or a text box.
 * The user can then fetch the bill and pay it. Both network calls report back to this fragment
 * through onResponse and onRechargeResult.
 */
public class ElectricityFragment extends Fragment implements View.OnClickListener, RechargeCallback, ResponseListener
{
    /**
     * Inflated layout; every view field below is looked up from it once in onCreateView.
     */
    private View rootView;
    private TextView marqueeText;
    private UserSession prefManager;
    BillInfo paymentHelper;
    private ProgressDialog progressDialog;
    /**
     * Both callbacks are set to this fragment in onCreate; the API singletons call them back with
     * results.
     */
    private ResponseListener billCallback;
    private RechargeCallback rechargeCallback;
    private CoordinatorLayout coordinatorLayout;
    private Spinner operatorSpinner;
    /**
     * Spinners for the two operator-specific dropdown fields; showFieldsFor builds their adapters
     * with the field label at position 0.
     */
    Spinner fieldOneSpinner, fieldTwoSpinner;
    private TextInputLayout accountNumberInputLayout, amountInputLayout, mobileInputLayout;
    private TextInputLayout fieldOneInputLayout, fieldTwoInputLayout;
    private EditText amountEdit;
    EditText accountNumberEdit, mobileEdit;
    EditText fieldOneEdit, fieldTwoEdit;
    LinearLayout accountNumberLayout, fieldOneSpinnerLayout, fieldTwoSpinnerLayout;
    LinearLayout fieldOneTextLayout, mobileLayout, buttonLayout;
    LinearLayout textFieldTwoLayout, billInfoLayout, payLayout, billTextLayout;
    private TextView customerAccountText, billAmountText, billSummaryText, billDueText, billMaxText, acceptPayText, acceptPartPayText;
    /**
     * Text of the first operator spinner item. While selectedOperator equals it, no operator is
     * chosen and validateOperator rejects the form.
     */
    private String operatorPrompt = "--Select Operator--";
    /**
     * Name and code of the chosen operator. operatorCode is what both requests send and what
     * showFieldsFor looks up.
     */
    String selectedOperator, operatorCode;
    /**
     * Display lists behind the two extra dropdowns. Index 0 holds the field label, so spinner
     * position i maps straight to get(i).
     */
    private ArrayList fieldOneOptions, fieldTwoOptions;
    /**
     * Label at index 0 of each dropdown. validateFieldOne and validateFieldTwo use it as the
     * "nothing chosen" marker and as the warning text. It stays "no" until an operator with that
     * dropdown is chosen.
     */
    private String fieldOneUnselected ="no", fieldTwoUnselected = "no";
    /**
     * Selected text and the value sent for each dropdown; for any position other than 0 both hold
     * the same option name.
     */
    String selectedFieldOne, fieldOneValue, selectedFieldTwo, fieldTwoValue;
    /**
     * Layout flags that showFieldsFor sets and the operator listener clears when a new operator is
     * picked; onClick branches on them to choose validators and request values. Enabled means the
     * field is in use; dropdown and textbox say which input type it takes.
     */
    boolean fieldOneEnabled = false, fieldOneDropdown = false, fieldOneTextbox = false, fieldTwoEnabled = false, fieldTwoDropdown = false, fieldTwoTextbox = false;
    /**
     * Spinner items for the operator spinner, rebuilt by loadOperators with the prompt item at
     * index 0.
     */
    ArrayList operatorList;
    private String accountLabel="";
    /**
     * Tag added to every crash log line from this screen.
     */
    static final String TAG = ElectricityFragment.class.getSimpleName();
    /**
     * Only cached operators whose category equals this string exactly are listed.
     */
    String billCategory = "Electricity";

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // The keyboard is kept hidden when the screen opens. focusView switches it to visible only
        // when a validator moves focus to a field with an error.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Requests are sent with these references, so results come back into onResponse and
        // onRechargeResult on this same instance.
        billCallback = this;
        rechargeCallback = this;
        prefManager = new UserSession(getActivity());
        paymentHelper = new BillInfo(getActivity());
        // One progress dialog serves both requests. It can't be cancelled, so it stays up until
        // hideProgress runs from one of the two result callbacks.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // listeners and validators below use the fields looked up here.
        rootView = inflater.inflate(R.layout.fragment_electricity, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorelect);

        accountNumberLayout = (LinearLayout) rootView.findViewById(R.id.accountnumber);
        accountNumberInputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_accountnumber);
        accountNumberEdit = (EditText) rootView.findViewById(R.id.input_accountnumber);

        buttonLayout = (LinearLayout) rootView.findViewById(R.id.button);

        fieldOneSpinnerLayout = (LinearLayout) rootView.findViewById(R.id.show_drop_field_one);
        fieldOneSpinner = (Spinner) rootView.findViewById(R.id.drop_field_one);

        fieldOneTextLayout = (LinearLayout) rootView.findViewById(R.id.show_text_field_one);
        fieldOneInputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_field_one);
        fieldOneEdit = (EditText) rootView.findViewById(R.id.text_field_one);

        fieldTwoSpinnerLayout = (LinearLayout) rootView.findViewById(R.id.show_drop_field_two);
        fieldTwoSpinner = (Spinner) rootView.findViewById(R.id.drop_field_two);

        textFieldTwoLayout = (LinearLayout) rootView.findViewById(R.id.show_text_field_two);
        fieldTwoInputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_field_two);
        fieldTwoEdit = (EditText) rootView.findViewById(R.id.text_field_two);

        amountInputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_amount);
        amountEdit = (EditText) rootView.findViewById(R.id.input_amount);
        operatorSpinner = (Spinner) rootView.findViewById(R.id.operator);
        marqueeText = (TextView) rootView.findViewById(R.id.marqueetext);
        // The stored marquee text is rendered as HTML. Selecting the view is what lets a TextView
        // with marquee ellipsizing scroll.
        marqueeText.setText(Html.fromHtml(prefManager.getMarqueeText()));
        marqueeText.setSelected(true);

        mobileLayout = (LinearLayout) rootView.findViewById(R.id.show_text_field_mobile);
        mobileInputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_field_mobile);
        mobileEdit = (EditText) rootView.findViewById(R.id.text_field_mobile);

        // Bill result panels and rows, hidden until onResponse opens them.
        billInfoLayout = (LinearLayout) rootView.findViewById(R.id.ec);
        payLayout = (LinearLayout) rootView.findViewById(R.id.pay);
        billTextLayout = (LinearLayout) rootView.findViewById(R.id.txt);
        customerAccountText = (TextView) rootView.findViewById(R.id.ca_text);
        billAmountText = (TextView) rootView.findViewById(R.id.b_amt);
        billSummaryText = (TextView) rootView.findViewById(R.id.b_status);
        billDueText = (TextView) rootView.findViewById(R.id.b_due);
        billMaxText = (TextView) rootView.findViewById(R.id.b_max);
        acceptPayText = (TextView) rootView.findViewById(R.id.ac_pay);
        acceptPartPayText = (TextView) rootView.findViewById(R.id.ac_part_ment);

        // Fills the operator spinner before its selection listener is attached below.
        loadOperators();

        // Picking an operator clears any extra fields left by the previous operator, then shows
        // the fields the new operator needs.
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 is the prompt item that loadOperators inserts, so selecting it
                    // deselects the operator and hides the buttons.
                    if(position != 0){
                        // The name comes from operatorList and the code from the spinner's
                        // selected item; both are the same SpinnerItem, because the adapter is
                        // built from operatorList.
                        selectedOperator = ((SpinnerItem) operatorList.get(position)).getName();
                        operatorCode = ((SpinnerItem) operatorSpinner.getSelectedItem()).getCode();
                        // The reset runs only when the previous operator used an extra field,
                        // since only then can stale dropdowns, text boxes or flags be left visible
                        // or set.
                        if(fieldOneEnabled || fieldTwoEnabled){
                            fieldOneSpinnerLayout.setVisibility(View.GONE);
                            fieldOneTextLayout.setVisibility(View.GONE);
                            fieldTwoSpinnerLayout.setVisibility(View.GONE);
                            textFieldTwoLayout.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.GONE);
                            fieldOneDropdown = false;
                            fieldOneTextbox = false;
                            fieldTwoDropdown = false;
                            fieldTwoTextbox = false;
                            fieldOneEnabled = false;
                            fieldTwoEnabled = false;
                            accountNumberEdit.setText("");
                            fieldOneEdit.setText("");
                            fieldTwoEdit.setText("");
                            amountEdit.setText("");
                            mobileEdit.setText("");
                        }
                        // Checking the name keeps showFieldsFor from running for an item that
                        // carries the prompt text.
                        if(!selectedOperator.equals(operatorPrompt)){
                            showFieldsFor(operatorCode);
                            accountNumberEdit.setText("");
                            fieldOneEdit.setText("");
                            fieldTwoEdit.setText("");
                            amountEdit.setText("");
                            mobileEdit.setText("");
                        }
                    } else {
                        // An empty code means showFieldsFor is not called, and validateOperator
                        // keeps failing until a real operator is chosen.
                        selectedOperator = operatorPrompt;
                        operatorCode = "";
                        buttonLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    // Errors are logged to crash reporting and swallowed, so a failed selection
                    // can leave the screen partly updated.
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // Choosing a field-one option clears every input and hides the bill, pay and mobile
        // panels, so a bill shown for earlier choices can't be paid with the new ones.
        fieldOneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Stored even for position 0. There it equals fieldOneUnselected and makes
                    // validateFieldOne fail.
                    selectedFieldOne = (String) adapterView.getItemAtPosition(i);
                    // Position 0 is the label row; choosing it leaves the inputs and any shown
                    // bill unchanged.
                    if (i != 0) {
                        // fieldOneOptions has the same order as the adapter, so position i gives
                        // the option name; for example, with [label, A, B], position 2 gives B.
                        fieldOneValue = fieldOneOptions.get(i).toString();
                        accountNumberEdit.setText("");
                        fieldOneEdit.setText("");
                        fieldTwoEdit.setText("");
                        amountEdit.setText("");
                        mobileEdit.setText("");
                        customerAccountText.setText("");
                        billAmountText.setText("");
                        billSummaryText.setText("");
                        billDueText.setText("");
                        acceptPayText.setText("");
                        acceptPartPayText.setText("");
                        billInfoLayout.setVisibility(View.GONE);
                        payLayout.setVisibility(View.GONE);
                        mobileLayout.setVisibility(View.GONE);
                        // The amount field is not focusable after a choice changes, until a bill
                        // response shows the pay panel again.
                        amountEdit.setFocusable(false);
                    }
                }catch (Exception e){
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same reset as the field-one listener, applied to the second dropdown.
        fieldTwoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectedFieldTwo = (String) adapterView.getItemAtPosition(i);
                    if (i != 0) {
                        // Position i maps to fieldTwoOptions.get(i) because the label sits at
                        // index 0 of both the list and the adapter.
                        fieldTwoValue = fieldTwoOptions.get(i).toString();
                        accountNumberEdit.setText("");
                        fieldOneEdit.setText("");
                        fieldTwoEdit.setText("");
                        amountEdit.setText("");
                        mobileEdit.setText("");
                        customerAccountText.setText("");
                        billAmountText.setText("");
                        billSummaryText.setText("");
                        billDueText.setText("");
                        acceptPayText.setText("");
                        acceptPartPayText.setText("");
                        billInfoLayout.setVisibility(View.GONE);
                        payLayout.setVisibility(View.GONE);
                        mobileLayout.setVisibility(View.GONE);
                        amountEdit.setFocusable(false);
                    }
                }catch (Exception e){
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // All three buttons share onClick, which switches on the view id.
        rootView.findViewById(R.id.view_bill).setOnClickListener(this);
         rootView.findViewById(R.id.cancel).setOnClickListener(this);
         rootView.findViewById(R.id.pay_btn).setOnClickListener(this);

        return rootView;
    }

    /**
     * Passes when the trimmed account number has at least one character. Otherwise it shows an
     * error on the input layout, moves focus there and returns false. Any exception is reported
     * and also returns false.
     */
    private boolean validateAccountNumber() {

        boolean b = false;
        try {
            if (accountNumberEdit.getText().toString().trim().length() < 1) {
                accountNumberInputLayout.setError(getString(R.string.please));
                focusView(accountNumberEdit);
            } else {
               // Disabling the error also removes the error line under the field, not just its
               // text.
               accountNumberInputLayout.setErrorEnabled(false);
               b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Same check as validateAccountNumber, for the first extra field when it is a text box.
     */
    private boolean validateFieldOneText() {

        boolean b = false;
        try {
            if (fieldOneEdit.getText().toString().trim().length() < 1) {
                fieldOneInputLayout.setError(getString(R.string.please));
                focusView(fieldOneEdit);
            } else {
                fieldOneInputLayout.setErrorEnabled(false);
                b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Fails while the first dropdown still shows its label, the index-0 text that showFieldsFor
     * stored in fieldOneUnselected; the warning dialog shows that label. If selectedFieldOne is
     * still null, equals throws inside the try and the method returns false with no dialog.
     */
    private boolean validateFieldOne() {

        boolean b = false;
        try {
            if (selectedFieldOne.equals(fieldOneUnselected)) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.oops))
                        .setContentText(fieldOneUnselected).show();
            } else {
                b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Text-box check for the second extra field, with the same rules as validateFieldOneText.
     */
    private boolean validateFieldTwoText() {

        boolean b = false;
        try {
            if (fieldTwoEdit.getText().toString().trim().length() < 1) {
                fieldTwoInputLayout.setError(getString(R.string.please));
                focusView(fieldTwoEdit);
            } else {
                fieldTwoInputLayout.setErrorEnabled(false);
                b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Dropdown check for the second field; it compares the selected text with the label at index
     * 0, like validateFieldOne.
     */
    private boolean validateFieldTwo() {

        boolean b = false;
        try {
            if (selectedFieldTwo.equals(fieldTwoUnselected)) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.oops))
                        .setContentText(fieldTwoUnselected).show();
            } else {
                b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Only checks that the trimmed amount is not empty; its value and range are not checked here.
     */
    private boolean validateAmount() {

        boolean b = false;
        try {
            if (amountEdit.getText().toString().trim().length() < 1) {
                amountInputLayout.setError(getString(R.string.err_msg_amount));
                focusView(amountEdit);
            } else {
                amountInputLayout.setErrorEnabled(false);
                b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Fails while the operator spinner is on the prompt item. Before any selection
     * selectedOperator is null, so equals throws and the method returns false without a dialog.
     */
    private boolean validateOperator() {

        boolean b = false;
        try {
            if (selectedOperator.equals(operatorPrompt)) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.oops))
                        .setContentText(getActivity().getResources().getString(R.string.select_op))
                        .show();
            } else {
                b = true;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Used only by the Pay path. The number is checked only when the stored setting is "true": an
     * empty field gives one error and 1 to 9 characters give another, so 10 or more trimmed
     * characters pass. With the setting off the field is cleared and the check passes.
     */
    private boolean validateMobile() {

        boolean b = false;
        try {

            // Compared as the string "true"; any other stored value turns the check off.
            if (prefManager.getMobileRequired().equals("true")) {
                if (mobileEdit.getText().toString().trim().length() < 1) {
                    mobileInputLayout.setError(getString(R.string.err_msg_cust_number));
                    focusView(mobileEdit);
                } else if(mobileEdit.getText().toString().trim().length() <= 9){
                    mobileInputLayout.setError(getString(R.string.err_msg_cust_numberp));
                    focusView(mobileEdit);
                }else {
                    mobileInputLayout.setErrorEnabled(false);
                    b = true;
                }
            } else {
                // Clearing matters because onClick always appends the mobile text to the account
                // value.
                mobileEdit.setText("");
                b = true;
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrash.log(TAG + " VN");
            FirebaseCrash.report(e);
        }

        return b;
    }

    /**
     * This returns right after sending. The progress dialog stays up until onResponse hides
     * it. With no connection, only a dialog is shown and nothing is sent.
     */
    private void fetchBill(String accountnumber, String operator, String fieldOne, String fieldTwo) {
        try{
            // Connectivity is checked first. Without a network only a warning appears; the
            // progress dialog is not shown and nothing is sent.
            if (NetworkHelper.instance.isConnected(getActivity())) {

                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                // Form fields are the session token, account, operator code, both extra field
                // values (empty strings when unused) and the reply format.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION, prefManager.getToken());
                params.put(AppConstants.PARAM_ACCOUNT, accountnumber);
                params.put(AppConstants.PARAM_OPERATOR, operator);
                params.put(AppConstants.PARAM_FIELD_ONE, fieldOne);
                params.put(AppConstants.PARAM_FIELD_TWO, fieldTwo);
                params.put(AppConstants.PARAM_FORMAT, AppConstants.DEFAULT_FORMAT);
                // The bill API singleton sends the map and reports the outcome to onResponse
                // through billCallback.
                BillApi.getInstance(getActivity()).sendRequest(billCallback, AppConstants.BILL_FETCH_URL, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchBill, plus the amount. The result arrives in onRechargeResult.
     */
    private void submitRecharge(String accountnumber, String amount, String operator, String fieldOne, String fieldTwo) {
        try{
            if (NetworkHelper.instance.isConnected(getActivity())) {

                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION, prefManager.getToken());
                params.put(AppConstants.PARAM_ACCOUNT, accountnumber);
                params.put(AppConstants.PARAM_OPERATOR, operator);
                // The amount is the only field the bill lookup does not send. The account value
                // here is the account number and mobile number joined by "|".
                params.put(AppConstants.PARAM_AMOUNT, amount);
                params.put(AppConstants.PARAM_FIELD_ONE, fieldOne);
                params.put(AppConstants.PARAM_FIELD_TWO, fieldTwo);
                params.put(AppConstants.PARAM_FORMAT, AppConstants.DEFAULT_FORMAT);
                // The result is delivered to onRechargeResult through rechargeCallback.
                RechargeApi.getInstance(getActivity()).sendRequest(rechargeCallback, AppConstants.RECHARGE_URL, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles the bill lookup result and decides which bill rows and panels appear.
     */
    @Override
    public void onResponse(String responseType, String responseMessage)
    {
        try{
            // Hidden before any branch, so no response type leaves the non-cancellable dialog up.
            hideProgress();

            // Only the BILL type opens the bill panel. ERROR shows the server's message, and any
            // other type shows a generic server warning.
            if (responseType.equals("BILL")) {
                // Making the amount focusable in touch mode also makes it focusable again, so the
                // amount can be edited after the dropdown listeners blocked it.
                amountEdit.setFocusableInTouchMode(true);
                try {
                    // "true" means details were cached, and only the first entry of
                    // ApiUrls.billDetails is shown. With "true" and no cached entries nothing
                    // changes here, and only the mobile row may appear below.
                    if (responseMessage.equals("true")) {
                        if(ApiUrls.billDetails !=null && ApiUrls.billDetails.size()>0){
                            billInfoLayout.setVisibility(View.VISIBLE);
                            payLayout.setVisibility(View.VISIBLE);
                            billTextLayout.setVisibility(View.VISIBLE);
                            // This line shows the account number the user typed, not a value from
                            // the response.
                            customerAccountText.setText("Bill # : "+accountNumberEdit.getText().toString().trim()+"\n");
                            // Rows an earlier bill hid show again; each is hidden below when this bill lacks it.
                            billAmountText.setVisibility(View.VISIBLE);
                            billSummaryText.setVisibility(View.VISIBLE);
                            billDueText.setVisibility(View.VISIBLE);
                            billMaxText.setVisibility(View.VISIBLE);
                            acceptPayText.setVisibility(View.VISIBLE);
                            acceptPartPayText.setVisibility(View.VISIBLE);

                            // Each row is filled when its value is present and non-empty;
                            // otherwise it is cleared and hidden. The bill amount also fills the
                            // amount field, so Pay sends the billed sum unless the user edits it.
                            if(ApiUrls.billDetails.get(0).getBillAmount()!=null && ApiUrls.billDetails.get(0).getBillAmount().length()>0){
                                billAmountText.setText("Bill Amount : \u20B9 "+ApiUrls.billDetails.get(0).getBillAmount());
                                amountEdit.setText(ApiUrls.billDetails.get(0).getBillAmount());
                            }else{ billAmountText.setText(""); billAmountText.setVisibility(View.GONE); amountEdit.setText("");}

                            // Summary is shown as received, with only a label added.
                            if(ApiUrls.billDetails.get(0).getSummary()!=null && ApiUrls.billDetails.get(0).getSummary().length()>0){
                                billSummaryText.setText("Bill Summary : "+ApiUrls.billDetails.get(0).getSummary());
                            }else{ billSummaryText.setText(""); billSummaryText.setVisibility(View.GONE); }

                            // "NA" is treated the same as a missing due date.
                            if(ApiUrls.billDetails.get(0).getDueDate() != null && !ApiUrls.billDetails.get(0).getDueDate().equals("NA") && ApiUrls.billDetails.get(0).getDueDate().length()>0){
                                String billDate = ApiUrls.billDetails.get(0).getDueDate();
                                // The value is read as year, month and day from characters 0-3,
                                // 4-5 and 6-7 and shown as day/month/year. A value shorter than 8
                                // characters throws here, and the inner catch still opens the bill
                                // and pay panels.
                                billDueText.setText("Bill Due Date : "+billDate.substring(6, 8)+"/"+billDate.substring(4, 6)+"/"+billDate.substring(0, 4));
                            }else{
                                billDueText.setText(""); billDueText.setVisibility(View.GONE);
                            }

                            ApiUrls.billDetails.get(0).getMaxAmount();
                            // The maximum amount is only displayed; validateAmount does not
                            // compare against it.
                            if(ApiUrls.billDetails.get(0).getMaxAmount()!=null && ApiUrls.billDetails.get(0).getMaxAmount().length()>0){
                                billMaxText.setText("Max Bill Amt : "+ApiUrls.billDetails.get(0).getMaxAmount());
                            }else{
                                billMaxText.setText(""); billMaxText.setVisibility(View.GONE);
                            }

                            // Any value other than "true", including "false", is shown as No.
                            if(ApiUrls.billDetails.get(0).getAcceptPayment()!=null && ApiUrls.billDetails.get(0).getAcceptPayment().length()>0){
                                if(ApiUrls.billDetails.get(0).getAcceptPayment().equals("true")){
                                    acceptPayText.setText("Accept Payment : Yes\n");
                                }else{
                                    acceptPayText.setText("Accept Payment : No\n");
                                }
                            }else{ acceptPayText.setText(""); acceptPayText.setVisibility(View.GONE); }

                            // Same Yes/No rule as the payment row, applied to part payment.
                            if(ApiUrls.billDetails.get(0).getAcceptPartPayment()!=null && ApiUrls.billDetails.get(0).getAcceptPartPayment().length()>0){
                                if(ApiUrls.billDetails.get(0).getAcceptPartPayment().equals("true")){
                                    acceptPartPayText.setText("Accept Part Payment : Yes\n");
                                }else{
                                    acceptPartPayText.setText("Accept Part Payment : No\n");
                                }
                            }else{ acceptPartPayText.setText(""); acceptPartPayText.setVisibility(View.GONE); }
                        }
                    } else if (responseMessage.equals("false")) {
                        // For "false" and for any other message, the panels open without details,
                        // so the user can still enter an amount and pay.
                        billInfoLayout.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.VISIBLE);
                    } else {
                        billInfoLayout.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.VISIBLE);
                    }

                    // The mobile row appears only after a bill response, and only when the stored
                    // setting asks for it; validateMobile reads the same setting.
                    if(prefManager.getMobileRequired().equals("true")) {
                        mobileLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // On any failure while filling details the panels are still opened, so payment
                    // stays possible.
                    billInfoLayout.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.VISIBLE);
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }


            } else if (responseType.equals("ERROR")) {
                // The server's message text is shown as is.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(responseMessage)
                        .show();
            }else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles the payment result. The status decides the dialog type and whether the balance is
     * stored, and any RECHARGE result with a body then resets the form.
     */
    @Override
    public void onRechargeResult(String responseType, String responseMessage, RechargeResponse response)
    {
        try{
            hideProgress();

            // A RECHARGE type with a null body falls through to the generic server warning below.
            if (responseType.equals("RECHARGE") && response != null) {

                // SUCCESS, PENDING and FAILED store the returned balance, and PENDING uses the
                // success dialog. Any other status shows an error dialog and leaves the stored
                // balance unchanged. Titles come from ResponseMessages by response code.
                if (response.getStatus().equals("SUCCESS")) {
                    prefManager.setBalance(response.getBalance());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode()))
                            .setContentText(response.getMessage())
                            .show();

                } else if (response.getStatus().equals("PENDING")) {
                    prefManager.setBalance(response.getBalance());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode()))
                            .setContentText(response.getMessage())
                            .show();
                } else if (response.getStatus().equals("FAILED")) {
                    prefManager.setBalance(response.getBalance());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode()))
                            .setContentText(response.getMessage())
                            .show();
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(ResponseMessages.getTitle(getActivity(), response.getCode()))
                            .setContentText(response.getMessage())
                            .show();
                }

                // Whatever the status, the typed values are cleared and the operator list is
                // rebuilt; the extra field texts and layout flags are left as they are.
                accountNumberEdit.setText("");
                mobileEdit.setText("");
                amountEdit.setText("");
                loadOperators();

            }  else if (responseType.equals("ERROR")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(responseMessage)
                        .show();

            }else{
                // Reached for any type other than RECHARGE with a body, or ERROR.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Guarded so a second request while the dialog is up doesn't call show again.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Guarded so a callback that arrives when the dialog is already closed does nothing.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancel clears the main inputs and rebuilds the operator list. Pay and View Bill choose
     * validators and request values from the layout flags.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Only the account, amount and mobile texts are cleared; extra field texts and
                // panel visibility stay.
                case R.id.cancel:
                    accountNumberEdit.setText("");
                    amountEdit.setText("");
                    mobileEdit.setText("");
                    loadOperators();
                    break;
                case R.id.pay_btn:
                    // The branch depends on which extra fields are enabled and their type.
                    // Validators are chained with &&, so the first failure stops the chain and
                    // only its message shows. Dropdown fields send the stored option name, text
                    // boxes their trimmed text, and unused fields an empty string.
                    try {
                        // If an enabled field's type was neither dropdown nor textbox, no inner
                        // branch matches and nothing is sent.
                        if (fieldOneEnabled && fieldTwoEnabled) {
                            if (fieldOneDropdown && fieldTwoDropdown) {
                                if (validateOperator() && validateFieldOne() && validateFieldTwo() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    // The account is sent as account number, "|", mobile. For
                                    // example, "12345" and "9876543210" give "12345|9876543210",
                                    // and with no mobile required the result is "12345|".
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, fieldOneValue, fieldTwoValue);
                                }
                            } else if (fieldOneDropdown && fieldTwoTextbox) {
                                if (validateOperator() && validateFieldOne() && validateFieldTwoText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, fieldOneValue, fieldTwoEdit.getText().toString().trim());
                                }
                            } else if (fieldOneTextbox && fieldTwoDropdown) {
                                if (validateOperator() && validateFieldOneText() && validateFieldTwo() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, fieldOneEdit.getText().toString().trim(), fieldTwoValue);
                                }
                            } else if (fieldOneTextbox && fieldTwoTextbox) {
                                if (validateOperator() && validateFieldOneText() && validateFieldTwoText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, fieldOneEdit.getText().toString().trim(), fieldTwoEdit.getText().toString().trim());
                                }
                            }
                        } else if (fieldOneEnabled) {
                            if (fieldOneDropdown) {
                                if (validateOperator() && validateFieldOne() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, fieldOneValue, "");
                                }
                            } else if (fieldOneTextbox) {
                                if (validateOperator() && validateFieldOneText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, fieldOneEdit.getText().toString().trim(), "");
                                }
                            }
                        } else if (fieldTwoEnabled) {
                            if (fieldTwoDropdown) {
                                if (validateOperator() && validateFieldTwo() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, "", fieldTwoValue);
                                }
                            } else if (fieldTwoTextbox) {

                                if (validateOperator() && validateFieldTwoText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, "", fieldTwoEdit.getText().toString().trim());
                                }
                            }
                        } else {
                            // With no extra fields, the account number is checked before the
                            // operator, so an empty account is reported even when no operator is
                            // chosen.
                            if (!fieldOneEnabled && !fieldTwoEnabled) {
                                if (validateAccountNumber() && validateMobile() && validateAmount() && validateOperator()) {
                                    submitRecharge(accountNumberEdit.getText().toString().trim()+"|"+mobileEdit.getText().toString().trim(), amountEdit.getText().toString().trim(), operatorCode, "", "");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions here are printed only; they reach crash reporting only if
                        // they escape this inner block.
                        e.printStackTrace();
                    }
                    break;
                case R.id.view_bill:
                    // View Bill uses the same branch table as Pay but skips the mobile and amount
                    // checks, and sends the bare account number without the "|" part.
                    try {
                        if (fieldOneEnabled && fieldTwoEnabled) {
                                if (fieldOneDropdown && fieldTwoDropdown) {
                                    if (validateOperator() && validateFieldOne() && validateFieldTwo() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, fieldOneValue, fieldTwoValue);
                                    }
                                } else if (fieldOneDropdown && fieldTwoTextbox) {
                                    if (validateOperator() && validateFieldOne() && validateFieldTwoText() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, fieldOneValue, fieldTwoEdit.getText().toString().trim());
                                    }
                                } else if (fieldOneTextbox && fieldTwoDropdown) {
                                    if (validateOperator() && validateFieldOneText() && validateFieldTwo() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, fieldOneEdit.getText().toString().trim(), fieldTwoValue);
                                    }
                                } else if (fieldOneTextbox && fieldTwoTextbox) {
                                    if (validateOperator() && validateFieldOneText() && validateFieldTwoText() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, fieldOneEdit.getText().toString().trim(), fieldTwoEdit.getText().toString().trim());
                                    }
                                }
                            } else if (fieldOneEnabled) {
                                if (fieldOneDropdown) {
                                    if (validateOperator() && validateFieldOne() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, fieldOneValue, "");
                                    }
                                } else if (fieldOneTextbox) {
                                    if (validateOperator() && validateFieldOneText() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, fieldOneEdit.getText().toString().trim(), "");
                                    }
                                }
                            } else if (fieldTwoEnabled) {
                                if (fieldTwoDropdown) {
                                    if (validateOperator() && validateFieldTwo() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, "", fieldTwoValue);
                                    }
                                } else if (fieldTwoTextbox) {
                                    if (validateOperator() && validateFieldTwoText() && validateAccountNumber()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, "", fieldTwoEdit.getText().toString().trim());
                                    }
                                }
                            } else {
                                if (!fieldOneEnabled && !fieldTwoEnabled) {
                                    // Same order as the Pay path without extra fields: account
                                    // number first, then operator.
                                    if (validateAccountNumber() && validateOperator()) {
                                        fetchBill(accountNumberEdit.getText().toString().trim(),
                                                operatorCode, "", "");
                                    }
                                }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the operator list from the cached operators, keeping only enabled ones in this
     * screen's category, with the prompt item first.
     */
    private void loadOperators() {
        try{
            // A null or empty cache goes to the else branch.
            if(ApiUrls.operators!=null && ApiUrls.operators.size()>0) {
                operatorList = new ArrayList();
                // ctrl is the next free index, so each add appends; for example, three matching
                // operators land at 1, 2 and 3 after the prompt at 0.
                int ctrl = 1;
                operatorList.add(0, new SpinnerItem(operatorPrompt, ""));
                for (int j = 0; j < ApiUrls.operators.size(); j++) {
                    // Both checks compare exact strings: the category must equal billCategory, and
                    // enabled must be "true".
                    if (ApiUrls.operators.get(j).getCategory().equals(billCategory)) {
                        if (ApiUrls.operators.get(j).getEnabled().equals("true")) {
                            operatorList.add(ctrl, new SpinnerItem(ApiUrls.operators.get(j).getOperatorName(), ApiUrls.operators.get(j).getOperatorId()));
                            ctrl++;
                        }
                    }
                }

                // Setting a new adapter replaces every item the spinner showed before.
                SpinnerAdapter operatorAdapter = new SpinnerAdapter(getActivity(), R.id.txt, operatorList);
                operatorSpinner.setAdapter(operatorAdapter);
            }else{
                // With no cached operators the list holds only the prompt, but the spinner's
                // adapter is left unchanged.
                operatorList = new ArrayList();
                operatorList.add(0, new SpinnerItem(operatorPrompt, ""));
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the keyboard only when the view actually takes focus.
     */
    private void focusView(View v) {
        if (v.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Finds the operator with a matching code. For each extra field marked "true" it shows a
     * dropdown or text box labelled from that operator's settings, then shows the account box and
     * buttons. Flags are only set here, never cleared; the operator listener clears them before
     * calling this method.
     */
    private void showFieldsFor(String operatorCodeValue){
        try{
            if (!operatorCodeValue.equals("") && operatorCodeValue != null) {
                if (ApiUrls.operators != null && ApiUrls.operators.size()>0) {
                    for(int i=0; i < ApiUrls.operators.size(); i++){
                        // Matching compares each cached operator's getOperatorCode with the code
                        // taken from the spinner item.
                        if(ApiUrls.operators.get(i).getOperatorCode().equals(operatorCodeValue)){
                            if(ApiUrls.operators.get(i).getFieldOneEnabled().equals("true")){
                                fieldOneEnabled = true;
                                if(ApiUrls.operators.get(i).getFieldOneType().equals("dropdown")){
                                    fieldOneDropdown = true;
                                    fieldOneSpinnerLayout.setVisibility(View.VISIBLE);
                                    fieldOneOptions = new ArrayList();
                                    // The label goes at index 0 and also becomes the unselected
                                    // marker, so validateFieldOne fails until a real option is
                                    // picked.
                                    fieldOneOptions.add(0, ApiUrls.operators.get(i).getFieldOneLabel());
                                    fieldOneUnselected = ApiUrls.operators.get(i).getFieldOneLabel();
                                    // Options come from ApiUrls.fieldOneChoices, filtered by the
                                    // same operator code. If that list is null or empty, the
                                    // spinner keeps whatever adapter it had before.
                                    if (ApiUrls.fieldOneChoices != null && ApiUrls.fieldOneChoices.size()>0) {
                                        int c=1;
                                        for(int j=0; j < ApiUrls.fieldOneChoices.size(); j++){
                                            if(ApiUrls.fieldOneChoices.get(j).getOperatorCode().equals(operatorCodeValue)){
                                                fieldOneOptions.add(c, ApiUrls.fieldOneChoices.get(j).getName());
                                                c++;
                                            }
                                        }
                                        // Both the closed spinner and its dropdown rows use the
                                        // platform single-choice list item layout.
                                        ArrayAdapter<String> fieldOneDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, fieldOneOptions);
                                        fieldOneDataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                        fieldOneSpinner.setAdapter(fieldOneDataAdapter);
                                    }
                                }else if(ApiUrls.operators.get(i).getFieldOneType().equals("textbox")){
                                    // For a text box, the label becomes the input hint instead.
                                    fieldOneTextbox = true;
                                    fieldOneTextLayout.setVisibility(View.VISIBLE);
                                    fieldOneInputLayout.setHint(ApiUrls.operators.get(i).getFieldOneLabel());
                                }
                            }

                            // The second field follows the same rules, using fieldTwoChoices and
                            // the second field's label and type.
                            if(ApiUrls.operators.get(i).getFieldTwoEnabled().equals("true")){
                                fieldTwoEnabled = true;
                                if(ApiUrls.operators.get(i).getFieldTwoType().equals("dropdown")){
                                    fieldTwoDropdown = true;
                                    fieldTwoSpinnerLayout.setVisibility(View.VISIBLE);
                                    fieldTwoOptions = new ArrayList();
                                    fieldTwoOptions.add(0, ApiUrls.operators.get(i).getFieldTwoLabel());
                                    fieldTwoUnselected = ApiUrls.operators.get(i).getFieldTwoLabel();
                                    if (ApiUrls.fieldTwoChoices != null && ApiUrls.fieldTwoChoices.size()>0) {
                                        int c=1;
                                        for(int j=0; j < ApiUrls.fieldTwoChoices.size(); j++){
                                            if(ApiUrls.fieldTwoChoices.get(j).getOperatorCode().equals(operatorCodeValue)){
                                                fieldTwoOptions.add(c, ApiUrls.fieldTwoChoices.get(j).getName());
                                                c++;
                                            }
                                        }
                                        ArrayAdapter<String> fieldTwoDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, fieldTwoOptions);
                                        fieldTwoDataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                        fieldTwoSpinner.setAdapter(fieldTwoDataAdapter);
                                    }
                                }else if(ApiUrls.operators.get(i).getFieldTwoType().equals("textbox")){
                                    fieldTwoTextbox = true;
                                    textFieldTwoLayout.setVisibility(View.VISIBLE);
                                    fieldTwoInputLayout.setHint(ApiUrls.operators.get(i).getFieldTwoLabel());
                                }
                            }

                            // The account box and buttons appear for every matched operator, even
                            // one with no extra fields, and its account label becomes the hint.
                            accountNumberLayout.setVisibility(View.VISIBLE);
                            accountNumberInputLayout.setHint(ApiUrls.operators.get(i).getAccountLabel());
                            accountLabel = ApiUrls.operators.get(i).getAccountLabel();
                            buttonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
