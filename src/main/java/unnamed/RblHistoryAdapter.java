/*
 * Shows transfer history records with sticky headers, each with a status color, a formatted time,
 * a share button and, for claimable rows, a refund button. getView binds each
 * TransferStatusResponse and tags the buttons with the row index, which onClick uses to build a
 * share text or start a refund. A refund either goes to the server through refundTransaction, with
 * the shared progress dialog up until onResponse hides it, or opens the refund screen with the
 * row's details. onResponse shows the server's message, notifies the update listener stored in
 * AppConstants on success, and requests the details again. filter rebuilds the shown list from the
 * constructor's snapshot.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLRefundActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for transfer history rows. It is its own click and response listener, so refund
 * replies arrive at onResponse.
 */
public class RblHistoryAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener, StickyListHeadersAdapter {
    /**
     * Passed to FirebaseCrash.log before each caught exception is reported.
     */
    public static final String TAG = RblHistoryAdapter.class.getSimpleName();
    private final Context context;
    /**
     * The list shown. It is the same object as the constructor's argument, so filter changes the
     * caller's list too, and onClick indexes into it by the button tag.
     */
    private List historyList;
    /**
     * Set to this adapter, so refund replies arrive at onResponse.
     */
    ResponseListener listener;
    private UserSession session;
    ListActionListener primaryCallback, secondaryCallback;
    /**
     * Shown only for refund requests and closed only by hideProgress in onResponse.
     */
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;
    /**
     * Filter always searches this list, so every item can come back after a narrowing search.
     */
    private List fullList;
    private List backupList;
    private String pendingTransactionRef = "", pendingBeneficiaryCode = "";

    /**
     * Makes the adapter its own reply listener, builds the progress dialog and inflater from the
     * context, and copies the starting items for filter.
     */
    public RblHistoryAdapter(Context context, List dmrlist, ListActionListener primaryAction, ListActionListener secondaryAction) {
        this.context = context;
        historyList = dmrlist;
        listener = this;
        session = new UserSession(this.context);
        this.primaryCallback = primaryAction;
        this.secondaryCallback = secondaryAction;

        progressDialog = new ProgressDialog(this.context);
        // Not cancelable, so the back key cannot close it while a refund is pending.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullList = new ArrayList();
        // A new list with the same items, so clearing historyList in filter leaves this copy
        // intact.
        fullList.addAll(historyList);
        backupList = new ArrayList();
        backupList.addAll(historyList);
    }

    /**
     * Requests the details again with no progress dialog; the reply goes to a DetailsReplyListener.
     * Without a network, only an error dialog is shown.
     */
    private void fetchDetails() {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                Map params = new HashMap<>();
                // Only identity fields are sent, with no remitter code or transaction id.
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
     * Asks the server to refund the transfer whose id is given, sent as OriginalTransactionRefNo
     * with the session's user name, session id and remitter code. onClick calls it only for a
     * CLAIMREFUND row with no usable beneficiary code. The reply reaches onResponse, which hides
     * the progress shown here.
     */
    private void refundTransaction(String transactionid) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                // The message is set before show so the dialog opens with the loading text.
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();

                Map params = new HashMap<>();
                params.put(AppConstants.KEY_USER_NAME, session.getUsername());
                params.put("SessionID", session.getSessionId());
                params.put("RemitterCode", session.getRemitterCode());
                params.put("OriginalTransactionRefNo", transactionid);
                params.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_VALUE);

                // The reply goes to listener, this adapter, and the progress dialog stays up until
                // it arrives.
                RblRefundApi.getInstance(context).sendRequest(listener, AppConstants.RBL_REFUND_URL, params);
            } else {
                // The offline path never shows the progress dialog, so nothing needs hiding here.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(RblHistoryAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Turns a server time into display form and falls back to the input text when that fails. Both
     * formatters use the default locale and time zone, so no zone shift happens between parse and
     * format.
     */
    private String formatTimestamp(String timestamp) {

        String finalTime = timestamp;

        try {
            // The server form has a literal T. parse(String) needs only a leading match, so any
            // text after the seconds is ignored.
            SimpleDateFormat serverformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date value = serverformatter.parse(timestamp);

            // A 12-hour clock with an AM/PM marker: a time of 14:05:09 shows as 02:05 PM, and the
            // marker text follows the default locale.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            finalTime = dateFormatter.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(RblHistoryAdapter.TAG);
            FirebaseCrash.report(e);
        }
        return finalTime;
    }

    private void hideProgress() {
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
        RblHistoryHeaderHolder headerHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            headerHolder = new RblHistoryHeaderHolder();
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (RblHistoryHeaderHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Rebuilds historyList from fullList. Empty text restores every item; otherwise an item is
     * kept if its status, bank name, IFSC, account number, transaction id or amount contains the
     * text, ignoring case. For example, "fail" keeps rows whose status is FAILED.
     */
    public void filter(String charText) {
        try {
            // A null argument throws here, before the clear, so the shown list stays as it was.
            charText = charText.toLowerCase(Locale.getDefault());

            historyList.clear();
            if (charText.length() == 0) {
                historyList.addAll(fullList);
            } else {

                // The else-if chain adds each item at most once, even when several fields match.
                for (TransferStatusResponse transactionlist : (List<TransferStatusResponse>) fullList) {
                    if (transactionlist.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        historyList.add(transactionlist);
                    } else if (transactionlist.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        historyList.add(transactionlist);
                    } else if (transactionlist.getBankIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        historyList.add(transactionlist);
                    } else if (transactionlist.getBankAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        historyList.add(transactionlist);
                    } else if (transactionlist.getTranId().toLowerCase(Locale.getDefault()).contains(charText)) {
                        historyList.add(transactionlist);
                    } else if (transactionlist.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        historyList.add(transactionlist);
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

    @Override
    public void onResponse(String statusCode, String message) {
        try {
            // The dialog is hidden first, so the spinner is gone before the result dialog appears.
            hideProgress();
            // VRTAV0 is the only code treated as success; a null code throws here, the catch
            // reports it, and fetchDetails is skipped.
            if (statusCode.equals("VRTAV0")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(message).show();

                // transactionUpdateListener is a static field on AppConstants, so the call reaches
                // whatever listener is stored there at the moment; the null check covers none
                // being set.
                if (AppConstants.transactionUpdateListener != null) {
                    AppConstants.transactionUpdateListener.onUpdate(1, "", "");
                }
            } else {
                // Shows the server's own message text rather than a fixed string.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
            }

            // This runs after both branches, so the details are requested again whether the refund
            // succeeded or not.
            fetchDetails();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(RblHistoryAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }

    @Override
    public int getCount() {
        // The count comes from historyList, not from the base ArrayAdapter's items, so filter's
        // result is what the list shows.
        return historyList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionViewHolder holder;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder from
        // the tag, and the click listeners set here stay on the buttons.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_rblhistory, parent, false);
            holder = new TransactionViewHolder();

            holder.bank = (TextView) convertView.findViewById(R.id.bank);
            holder.accountNumber = (TextView) convertView.findViewById(R.id.accountnumber);
            holder.ifsc = (TextView) convertView.findViewById(R.id.ifsc);
            holder.amount = (TextView) convertView.findViewById(R.id.amt);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.tranId = (TextView) convertView.findViewById(R.id.tranid);
            holder.transferType = (TextView) convertView.findViewById(R.id.transfertype);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.refund = (TextView) convertView.findViewById(R.id.refund);
            holder.share = (ImageView) convertView.findViewById(R.id.share);
            // The adapter handles both buttons, and onClick tells them apart by view id.
            holder.refund.setOnClickListener(this);
            holder.share.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }
        try {
            // Each field is read from historyList.get(position); an exception outside the inner
            // block is reported, and the view is still returned.
            if (historyList.size() > 0 && historyList != null) {
                holder.bank.setText(((TransferStatusResponse) historyList.get(position)).getBankName());
                holder.accountNumber.setText(((TransferStatusResponse) historyList.get(position)).getBankAccountNumber());
                holder.ifsc.setText(((TransferStatusResponse) historyList.get(position)).getBankIfsc());
                holder.transferType.setText(((TransferStatusResponse) historyList.get(position)).getTransferType());
                // The currency symbol is prepended to the amount text as received, with no number
                // formatting.
                holder.amount.setText(AppConstants.CURRENCY_SYMBOL + ((TransferStatusResponse) historyList.get(position)).getAmount());
                holder.tranId.setText(((TransferStatusResponse) historyList.get(position)).getTranId());
                try {
                    // Each of the three known statuses, compared exactly and case-sensitively,
                    // gets its own fixed color, and any other status is black. The text shown is
                    // always the status as received.
                    if (((TransferStatusResponse) historyList.get(position)).getStatus().equals("SUCCESS")) {
                        holder.status.setTextColor(Color.parseColor("#8BC34A"));
                        holder.status.setText(((TransferStatusResponse) historyList.get(position)).getStatus());
                    } else if (((TransferStatusResponse) historyList.get(position)).getStatus().equals("PENDING")) {
                        holder.status.setTextColor(Color.parseColor("#03A9F4"));
                        holder.status.setText(((TransferStatusResponse) historyList.get(position)).getStatus());
                    } else if (((TransferStatusResponse) historyList.get(position)).getStatus().equals("FAILED")) {
                        holder.status.setTextColor(Color.parseColor("#F44336"));
                        holder.status.setText(((TransferStatusResponse) historyList.get(position)).getStatus());
                    } else {
                        holder.status.setTextColor(Color.BLACK);
                        holder.status.setText(((TransferStatusResponse) historyList.get(position)).getStatus());

                    }

                    // The literal text "null" is shown as is instead of parsed, and formatTimestamp
                    // shows one it cannot parse as received, so refund and tags are still set below.
                    if (!((TransferStatusResponse) historyList.get(position)).getTimestamp().equals("null")) {
                        holder.timestamp.setText(formatTimestamp(((TransferStatusResponse) historyList.get(position)).getTimestamp()));
                    } else {
                        holder.timestamp.setText(((TransferStatusResponse) historyList.get(position)).getTimestamp());
                    }


                    // INVISIBLE rather than GONE keeps the button's space, so rows keep the same
                    // layout whether or not a refund is offered.
                    if (((TransferStatusResponse) historyList.get(position)).getStatus().equals("CLAIMREFUND")) {
                        holder.refund.setVisibility(View.VISIBLE);
                    } else {
                        holder.refund.setVisibility(View.INVISIBLE);
                    }
                    // Tags are reset on every bind because a recycled row's buttons still carry
                    // their old position. onClick reads them as the index into historyList.
                    holder.refund.setTag(position);
                    holder.share.setTag(position);

                } catch (Exception e) {
                    // Reached on a failure in the inner block, for example a null status: the raw
                    // timestamp is shown, and the refund visibility and tags are not set on this
                    // pass.
                    holder.timestamp.setText(((TransferStatusResponse) historyList.get(position)).getTimestamp());
                    e.printStackTrace();
                    FirebaseCrash.log(RblHistoryAdapter.TAG);
                    FirebaseCrash.report(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(RblHistoryAdapter.TAG);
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
            // The tag is the Integer set in getView, unboxed here, and it is a row index into
            // historyList as the list stands now.
            int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.share:
                    try {
                        // One labelled line per field. The time goes through formatTimestamp, so
                        // the text "null" or an unparsable time appears as received.
                        String sharemsg = AppConstants.SHARE_BANK_LABEL + ((TransferStatusResponse) historyList.get(pos)).getBankName() + "\n" +
                                AppConstants.SHARE_ACCOUNT_LABEL + ((TransferStatusResponse) historyList.get(pos)).getBankAccountNumber() + "\n" +
                                AppConstants.SHARE_IFSC_LABEL + ((TransferStatusResponse) historyList.get(pos)).getBankIfsc() + "\n" +
                                AppConstants.SHARE_TRANSFER_TYPE_LABEL + ((TransferStatusResponse) historyList.get(pos)).getTransferType() + "\n" +
                                AppConstants.SHARE_STATUS_LABEL + ((TransferStatusResponse) historyList.get(pos)).getStatus() + "\n" +
                                AppConstants.SHARE_AMOUNT_LABEL + AppConstants.CURRENCY_SYMBOL + ((TransferStatusResponse) historyList.get(pos)).getAmount() + "\n" +
                                AppConstants.SHARE_TRANSACTION_ID_LABEL + ((TransferStatusResponse) historyList.get(pos)).getTranId() + "\n" +
                                AppConstants.SHARE_TIME_LABEL + formatTimestamp(((TransferStatusResponse) historyList.get(pos)).getTimestamp()) + "\n";

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
                        sendIntent.setType("text/plain");
                        // The send is wrapped in a chooser titled "Share via", so the user picks
                        // the app.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                    } catch (Exception e) {

                        // Any failure while building or sending the share text shows a short
                        // centered toast instead.
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        e.printStackTrace();
                        FirebaseCrash.log(RblHistoryAdapter.TAG);
                        FirebaseCrash.report(e);
                    }
                    break;
                case R.id.refund:
                    // Refunds directly only for a CLAIMREFUND row whose beneficiary code is empty
                    // or the text "null". For example, code "null" calls refundTransaction with
                    // the transaction id, while a real code opens the refund screen. A null code
                    // throws at the first equals, and the click ends in the outer catch.
                    if (((TransferStatusResponse) historyList.get(pos)).getStatus().equals("CLAIMREFUND") && (((TransferStatusResponse) historyList.get(pos)).getBeneficiaryCode().equals("") ||
                            ((TransferStatusResponse) historyList.get(pos)).getBeneficiaryCode().equals("null") || ((TransferStatusResponse) historyList.get(pos)).getBeneficiaryCode().equals(null))) {
                        refundTransaction(((TransferStatusResponse) historyList.get(pos)).getTranId());
                    } else {
                        // The refund screen gets the row's transaction id, ack number, beneficiary
                        // code, amount, transfer type and bank details. This screen then finishes,
                        // which requires context to be an Activity.
                        Intent intent = new Intent(context, RBLRefundActivity.class);
                        intent.putExtra(AppConstants.EXTRA_TRANSACTION_ID, ((TransferStatusResponse) historyList.get(pos)).getTranId());
                        intent.putExtra(AppConstants.EXTRA_ACK_NO, ((TransferStatusResponse) historyList.get(pos)).getAckNo());
                        intent.putExtra(AppConstants.EXTRA_BENEFICIARY_CODE, ((TransferStatusResponse) historyList.get(pos)).getBeneficiaryCode());
                        intent.putExtra(AppConstants.EXTRA_AMOUNT, ((TransferStatusResponse) historyList.get(pos)).getAmount());
                        intent.putExtra(AppConstants.EXTRA_TRANSFER_TYPE, ((TransferStatusResponse) historyList.get(pos)).getTransferType());
                        intent.putExtra(AppConstants.EXTRA_ACCOUNT_NUMBER, ((TransferStatusResponse) historyList.get(pos)).getBankAccountNumber());
                        intent.putExtra(AppConstants.EXTRA_BANK_NAME, ((TransferStatusResponse) historyList.get(pos)).getBankName());
                        intent.putExtra(AppConstants.EXTRA_IFSC, ((TransferStatusResponse) historyList.get(pos)).getBankIfsc());
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(RblHistoryAdapter.TAG);
            FirebaseCrash.report(e);
        }
    }


}
