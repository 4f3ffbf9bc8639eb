/*
 * Shows a list of beneficiaries with sticky headers and turns row taps into validate, delete or
 * transfer actions. getView binds each BeneficiaryRequest and tags its buttons with the row index.
 * onClick reads that index and either opens the transfer screen directly or shows a Yes/No dialog.
 * That dialog's confirm listener stores the row's reference number and beneficiary code on the
 * adapter, then calls validateBeneficiary or deleteBeneficiary. Both requests share one progress
 * dialog and reply to onResponse, which uses the stored fields to open the OTP screen and then
 * requests the details again. filter rebuilds the shown list from the snapshot taken in the
 * constructor.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLOTPActivity;
import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for the beneficiary list. It is its own click and response listener, so row button taps
 * and every server reply for validate and delete come back to this one instance.
 */
public class BeneficiaryListAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener, StickyListHeadersAdapter {

    /**
     * Passed to FirebaseCrash.log before each caught exception is reported.
     */
    public static final String TAG = BeneficiaryListAdapter.class.getSimpleName();
    private final Context context;
    /**
     * The list currently shown. It is the same list object passed to the constructor, so filter's
     * clear and add change the caller's list too. onClick and the confirm listeners index into it
     * by row position.
     */
    List beneficiaries;
    /**
     * Set to this adapter in the constructor, so validate and delete replies both arrive at
     * onResponse.
     */
    ResponseListener listener;
    /**
     * Supplies the user name, session id and remitter code sent with every request.
     */
    private UserSession session;
    ListActionListener primaryCallback, secondaryCallback;

    /**
     * One dialog shared by validate and delete requests; hideProgress in onResponse is what closes
     * it.
     */
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;
    /**
     * Filter always searches this list, so the full set can be restored after a narrowing search.
     */
    private List fullList;
    private List backupList;
    private Intent otpIntent;
    /**
     * Written by the validate and delete confirm listeners for the tapped row just before a
     * request goes out. onResponse reads it, so it holds the last row confirmed.
     */
    String transactionRefNo = "";
    String beneficiaryCode = "";

    /**
     * Makes the adapter its own reply listener, builds the progress dialog and inflater from the
     * given context, and copies the starting items for filter.
     */
    public BeneficiaryListAdapter(Context context, List beneflist, ListActionListener primaryAction, ListActionListener secondaryAction) {
        this.context = context;
        beneficiaries = beneflist;
        listener = this;
        session = new UserSession(this.context);
        this.primaryCallback = primaryAction;
        this.secondaryCallback = secondaryAction;

        progressDialog = new ProgressDialog(this.context);
        // Not cancelable, so the back key cannot close it while a request is pending.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fullList = new ArrayList();
        // A new list holding the same items, so clearing beneficiaries in filter leaves this copy
        // intact.
        fullList.addAll(beneficiaries);
        backupList = new ArrayList();
        backupList.addAll(beneficiaries);
    }

    /**
     * Requests the details again with no progress dialog. The reply goes to a DetailsReplyListener,
     * not to onResponse. Without a network, an error dialog is shown and nothing is sent.
     */
    private void fetchDetails() {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                // Only identity fields are sent here, with no beneficiary or remitter code.
                Map params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, session.getUsername());
                params.put("SessionID", session.getSessionId());
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);

                AccountQueryHandler.getInstance(this.context).sendRequest(new DetailsReplyListener(), AppConstants.RBL_DETAILS_URL, params);
            } else {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getString(R.string.oops)).setContentText(this.context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Errors are reported and swallowed, so fetchDetails never throws back into
            // onResponse, which calls it last.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        // The check avoids calling show again if a dialog is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Package-private so BeneficiaryDeleteConfirmListener can call it. It sends the code with the
     * session's user name, session id and remitter code, and the result arrives in onResponse.
     */
    final void deleteBeneficiary(String bencode) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                // The message is set before show so the dialog opens with the loading text.
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();

                Map params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, session.getUsername());
                params.put("SessionID", session.getSessionId());
                // The code comes in from BeneficiaryDeleteConfirmListener, which has just copied
                // the same value into beneficiaryCode for onResponse.
                params.put("BeneficiaryCode", bencode);
                params.put("RemitterCode", session.getRemitterCode());
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);

                // The reply goes to listener, which is this adapter, and the progress dialog stays
                // up until it arrives.
                StatusResponseHandler.getInstance(context).sendRequest(listener, AppConstants.RBL_DELETE_BENEFICIARY_URL, params);
            } else {
                // The offline path never shows the progress dialog, so nothing needs hiding here.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(BeneficiaryListAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Called by ValidateConfirmListener after it copies refnum and bencode into transactionRefNo
     * and beneficiaryCode. It sends both with the session's user name, session id and remitter
     * code, and the reply comes back to onResponse through listener.
     */
    final void validateBeneficiary(String refnum, String bencode) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();

                Map params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, session.getUsername());
                params.put("SessionID", session.getSessionId());
                // refnum is the row's original transaction reference; on an RSBR0 reply,
                // onResponse hands the same value, kept in transactionRefNo, to the OTP screen.
                params.put("TransactionRefNo", refnum);
                params.put("BeneficiaryCode", bencode);
                params.put("RemitterCode", session.getRemitterCode());
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);

                // This uses a different request helper than delete does, but the reply still lands
                // in onResponse.
                RblTransferApi.getInstance(context).sendRequest(listener, AppConstants.RBL_VALIDATE_BENEFICIARY_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(BeneficiaryListAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }

    private void hideProgress() {
        // The check lets onResponse call this whether or not a dialog was shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // every hundred rows share one header
    @Override
    public long getHeaderId(int position) {
        // Integer division: rows 0 to 99 get header 0, and row 250 gets header 2.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The holder is only stored as the tag and nothing in it is bound, so each header is the
        // inflated layout as is.
        HeaderHolder headerHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            headerHolder = new HeaderHolder();
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Rebuilds beneficiaries from fullList. Empty text restores every item; otherwise an item is
     * kept if its name, bank name, IFSC or account number contains the text, ignoring case. For
     * example, "0001" keeps a row with account number 12340001 and drops one with 12340010.
     */
    public void filter(String charText) {
        try {
            // The default locale is used here and on each field, so both sides lowercase the same
            // way. A null argument throws at this point, before the clear, so the list stays as it
            // was.
            charText = charText.toLowerCase(Locale.getDefault());

            beneficiaries.clear();

            if (charText.length() == 0) {
                beneficiaries.addAll(fullList);

            } else {

                // The else-if chain adds each item at most once, even when several fields match.
                for (BeneficiaryRequest beneficiarylist : (List<BeneficiaryRequest>) fullList) {
                    if (beneficiarylist.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiarylist);
                    } else if (beneficiarylist.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiarylist);
                    } else if (beneficiarylist.getBankIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiarylist);
                    } else if (beneficiarylist.getBankAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiarylist);
                    }
                }

            }
            // This is needed so the list view reads getCount and getView again after the contents
            // changed.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(TAG + " FILTER");
            FirebaseCrash.report(e);
        }
    }

    /**
     * Shared by validate and delete replies. RSBR0 opens the OTP screen with the stored
     * reference number. DB0 opens it with reference "0". Any other status shows the server
     * message. The context must be an Activity for the casts.
     */
    @Override
    public void onResponse(String statusCode, String message) {
        // The delete and validate replies both land here, and the stored transactionRefNo and
        // beneficiaryCode decide what the OTP screen receives.
        try {
            // The dialog is hidden first, so the spinner is gone before the OTP screen or an alert
            // appears.
            hideProgress();
            // A null statusCode throws here; the catch reports it, the progress is already hidden,
            // and fetchDetails is skipped.
            if (statusCode.equals("RSBR0")) {
                otpIntent = new Intent(context, RBLOTPActivity.class);
                // The value comes from the field the confirm listener set. Validating a row whose
                // reference is "R1" and getting RSBR0 gives the OTP screen "R1".
                otpIntent.putExtra("TransactionRefNo", transactionRefNo);
                otpIntent.putExtra("BeneficiaryCode", beneficiaryCode);
                ((Activity) context).startActivity(otpIntent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (statusCode.equals("DB0")) {
                otpIntent = new Intent(context, RBLOTPActivity.class);
                otpIntent.putExtra("TransactionRefNo", "0");
                // The code is still read from the field set by the confirm listener, so the OTP
                // screen receives the deleted row's code.
                otpIntent.putExtra("BeneficiaryCode", beneficiaryCode);
                ((Activity) context).startActivity(otpIntent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                // Shows the server's own message text rather than a fixed string.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
            }

            // This runs after every branch, including after finish() in both OTP branches.
            fetchDetails();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(BeneficiaryListAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }

    @Override
    public int getCount() {
        // The count comes from beneficiaries, not from the base ArrayAdapter's items, so filter's
        // result is what the list shows.
        return beneficiaries.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BeneficiaryViewHolder holder;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder from
        // the tag, and the click listeners set here stay on the buttons.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_rblbenef, parent, false);
            holder = new BeneficiaryViewHolder();

            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.activeIcon = (ImageView) convertView.findViewById(R.id.active);

            holder.bank = (TextView) convertView.findViewById(R.id.bank);
            holder.ifsc = (TextView) convertView.findViewById(R.id.ifsc);
            holder.accountNumber = (TextView) convertView.findViewById(R.id.accountnumber);

            holder.validateButton = (TextView) convertView.findViewById(R.id.validates);
            holder.transferButton = (TextView) convertView.findViewById(R.id.trans);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.del);

            // The adapter handles all three buttons, and onClick tells them apart by view id.
            holder.validateButton.setOnClickListener(this);
            holder.transferButton.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);

            convertView.setTag(holder);

        } else {
            holder = (BeneficiaryViewHolder) convertView.getTag();
        }
        try {
            // Any exception while binding is reported, and the view is still returned.
            if (beneficiaries.size() > 0 && beneficiaries != null) {

                // Each field is read from beneficiaries.get(position). The button tags set at the
                // end are redone on every bind because a recycled row's buttons still carry the
                // old position.
                holder.nickname.setText(((BeneficiaryRequest) beneficiaries.get(position)).getName());

                // active beneficiaries can transfer, others must be validated first
                if (((BeneficiaryRequest) beneficiaries.get(position)).getStatus().equals("ACTIVE")) {
                    // The match is exact and case-sensitive, so a status such as "Active" or
                    // "PENDING" gets the validate button.
                    holder.activeIcon.setVisibility(View.VISIBLE);
                    holder.transferButton.setVisibility(View.VISIBLE);
                    holder.validateButton.setVisibility(View.GONE);
                } else  {
                    holder.activeIcon.setVisibility(View.GONE);
                    holder.transferButton.setVisibility(View.GONE);
                    holder.validateButton.setVisibility(View.VISIBLE);
                }

                holder.bank.setText(((BeneficiaryRequest) beneficiaries.get(position)).getBankName());

                holder.ifsc.setText(((BeneficiaryRequest) beneficiaries.get(position)).getBankIfsc());

                holder.accountNumber.setText(((BeneficiaryRequest) beneficiaries.get(position)).getBankAccountNumber());

                // set the tag position

                holder.validateButton.setTag(position);
                holder.transferButton.setTag(position);
                holder.deleteButton.setTag(position);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(BeneficiaryListAdapter.TAG);
            FirebaseCrash.report(e);
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            // The tag is the Integer set in getView, unboxed here, and it is a row index into
            // beneficiaries as the list stands now.
            int position = (int) v.getTag();

            switch (v.getId()) {
                case R.id.del:
                    // Delete only opens a Yes/No dialog. Tapping delete on row 3 builds
                    // BeneficiaryDeleteConfirmListener(this, 3), which reads beneficiaries.get(3)
                    // only when Yes is pressed, so the index refers to the list at that moment.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.del))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true)
                            .setCancelClickListener(new BeneficiaryDeleteCancelListener(this))
                            .setConfirmClickListener(new BeneficiaryDeleteConfirmListener(this, position))
                            .show();
                    break;
                case R.id.validates:
                    // Same pattern as delete, but ValidateConfirmListener calls
                    // validateBeneficiary on Yes and ValidateCancelListener just closes the
                    // dialog.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.title))
                            .setContentText("Are you sure to active this beneficiary account?")
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true)
                            .setCancelClickListener(new ValidateCancelListener(this))
                            .setConfirmClickListener(new ValidateConfirmListener(this, position))
                            .show();
                    break;
                case R.id.trans:
                    // Transfer needs no server call: the row's code, ack number, name, account,
                    // bank and IFSC go straight to the transfer screen as extras. This screen is
                    // then finished, which requires context to be an Activity.
                    intent = new Intent(context, RBLTransferActivity.class);
                    intent.putExtra(AppConstants.EXTRA_BENEFICIARY_CODE, ((BeneficiaryRequest) beneficiaries.get(position)).getBeneficiaryCode());
                    intent.putExtra(AppConstants.EXTRA_ACK_NO, ((BeneficiaryRequest) beneficiaries.get(position)).getOrgAckNo());
                    intent.putExtra(AppConstants.EXTRA_BENEFICIARY_NAME, ((BeneficiaryRequest) beneficiaries.get(position)).getName());
                    intent.putExtra(AppConstants.EXTRA_ACCOUNT_NUMBER, ((BeneficiaryRequest) beneficiaries.get(position)).getBankAccountNumber());
                    intent.putExtra(AppConstants.EXTRA_BANK_NAME, ((BeneficiaryRequest) beneficiaries.get(position)).getBankName());
                    intent.putExtra(AppConstants.EXTRA_IFSC, ((BeneficiaryRequest) beneficiaries.get(position)).getBankIfsc());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(BeneficiaryListAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }
}
