/*
 * Shows a list of recharge transactions with sticky section headers, and lets the user call the
 * mobile number, share a transaction's details as text, or ask for a refund. Each row's buttons
 * carry the row position as a tag and route clicks to this adapter's onClick. A confirmed refund
 * reaches checkStatus through TransactionRefundConfirmListener, and the reply comes back to
 * onResponse, which hides the shared progress dialog and shows the result. filter rebuilds the
 * displayed list from a snapshot taken in the constructor.
 */
package unnamed;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.nhaarman.listviewanimations.ArrayAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TransactionListAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener, StickyListHeadersAdapter {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list object rather than a copy, so filter clears and refills the
     * caller's list in place.
     */
    private List<TransactionItem> transactions;
    private UserSession sessionStore;
    private ProgressDialog progressDialog;
    private ResponseListener responseListener;
    /**
     * Snapshot taken once at construction; filter always rebuilds from it, so items added to the
     * caller's list afterwards are lost on the next filter.
     */
    private List<TransactionItem> allTransactions;
    private final static String TAG = TransactionListAdapter.class.getSimpleName();

    public TransactionListAdapter(Context context, List<TransactionItem> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.sessionStore = new UserSession(this.context);
        // Requests sent by checkStatus report back through this reference, so replies land in this
        // adapter's onResponse.
        this.responseListener = this;

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allTransactions = new ArrayList<>();
        allTransactions.addAll(this.transactions);

        progressDialog = new ProgressDialog(this.context);
        // Not cancelable, so the user cannot dismiss it while a request is running; onResponse
        // hides it.
        progressDialog.setCancelable(false);
    }

    private void showProgress() {
        // The isShowing guard makes repeated calls harmless, both when showing and when hiding.
        if (! progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Groups rows into blocks of 100 by integer division: positions 0 to 99 get header 0 and
        // position 250 gets header 2.
        return position/100;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TransactionViewHolder holder;
        // Views and click listeners are set up only when a new row is inflated; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_transaction, parent, false);

            holder = new TransactionViewHolder();
            holder.providerName = (TextView) convertView.findViewById(R.id.provider_name);
            holder.mobileNo = (TextView) convertView.findViewById(R.id.mobile_no);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.opTransId = (TextView) convertView.findViewById(R.id.op_transid);
            holder.transStatus = (TextView) convertView.findViewById(R.id.trans_status);
            holder.reqId = (TextView) convertView.findViewById(R.id.reqid);
            holder.tranId = (TextView) convertView.findViewById(R.id.tranid);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.callToUser = (TextView) convertView.findViewById(R.id.call_to_user);
            holder.share = (TextView) convertView.findViewById(R.id.share);
            holder.requestRefund = (TextView) convertView.findViewById(R.id.request_refund);

            // All three buttons share this adapter as their listener, and onClick tells rows apart
            // by the position tag rather than by separate listener objects.
            holder.callToUser.setOnClickListener(this);
            holder.share.setOnClickListener(this);
            holder.requestRefund.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }

        try {
            if (transactions.size() > 0 && transactions != null) {
                holder.providerName.setText("Provider Name : " + transactions.get(position).getProviderName());
                holder.mobileNo.setText("Mobile Number : " + transactions.get(position).getMobileNumber());
                holder.amount.setText("Recharge Amount : " + transactions.get(position).getAmount());
                holder.opTransId.setText("OP Trans. ID : " + transactions.get(position).getOpTransId());
                holder.transStatus.setText("Transaction Status : " + transactions.get(position).getTransStatus());
                holder.reqId.setText("Req. ID : " + transactions.get(position).getRequestId());
                holder.tranId.setText("Trans. ID : " + transactions.get(position).getTransactionId());

                try{
                    // The format depends on the session's server time: when that value is the
                    // literal string "null", the item's raw time string is shown unparsed.
                    if (! sessionStore.getServerTime().equals("null")){
                        SimpleDateFormat inputInstance = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        // Expects a timestamp such as year-month-day, then T, then
                        // hours:minutes:seconds; the output shows the short day name, day, full
                        // month name, year and time in the default locale.
                        Date parsedDate = inputInstance.parse(transactions.get(position).getTime());

                        SimpleDateFormat outputInstance = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        holder.time.setText("Time : " + outputInstance.format(parsedDate));
                    } else
                        holder.time.setText("Time : " + transactions.get(position).getTime());
                } catch (Exception e){
                    // If parsing fails, the raw time string is shown instead and the exception is
                    // reported to the crash log.
                    holder.time.setText("Time : " + transactions.get(position).getTime());
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }

                holder.requestRefund.setText(transactions.get(position).getRefundLabel());

                // The tags are rewritten on every bind, so a recycled button always refers to the
                // row it currently shows.
                holder.callToUser.setTag(position);
                holder.share.setTag(position);
                holder.requestRefund.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private boolean checkCallPermission(){
        boolean value = false;
        try {
            // Before API 23 the permission is granted at install time, so only newer versions
            // check it at runtime; a missing permission shows a toast and returns false without
            // requesting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, context.getString(R.string.call), Toast.LENGTH_LONG).show();
                } else {
                    value = true;
                }
            } else {
                value = true;
            }
        } catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Sends a status request for the given id with the session token, unless the device is
     * offline, in which case it only shows a warning dialog. The reply arrives asynchronously in
     * onResponse.
     */
    final void checkStatus(String transactionId){
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();

                Map<String, String> values = new HashMap<>();
                values.put(AppConstants.TOKEN_KEY, sessionStore.getToken());
                values.put(AppConstants.TRANSACTION_ID_KEY, transactionId);
                values.put(AppConstants.METHOD_KEY, AppConstants.METHOD_NAME);
                // The progress dialog shown above stays up until onResponse hides it.
                HistoryApiManager.getInstance(context).sendRequest(responseListener, AppConstants.HISTORY_ENDPOINT, values);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String method, String message) {
        try{
            hideProgress();
            // The method string selects the dialog: "COMP" shows the server message as a success,
            // "ERROR" shows it as a warning, and any other value shows a generic server error
            // string.
            if (method.equals("COMP")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if(method.equals("ERROR")){
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is set during getView; if a row was never bound, the tag is null, unboxing
            // throws, and the catch block reports the exception.
            int position = (Integer) view.getTag();
            switch (view.getId()) {
                case R.id.call_to_user:
                    if (checkCallPermission()) {
                        // Numbers shorter than 10 characters are rejected with a warning; for
                        // example, a 9-character number never starts a call.
                        if (transactions.get(position).getMobileNumber().length() >= 10) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // The "+91" prefix is prepended to the stored number before building
                            // the tel: URI.
                            callIntent.setData(Uri.parse("tel:" + "+91" + transactions.get(position).getMobileNumber()));
                            // This flag lets startActivity work when context is not an Activity.
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(callIntent);
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText("Mobile Number Not Valid!")
                                    .show();
                        }
                    }
                    break;
                case R.id.request_refund:
                    String reqId = transactions.get(position).getRequestId();
                    // A refund may only be asked for when the row's refund label is exactly
                    // "Request Refund"; any other label shows an apology dialog.
                    if (transactions.get(position).getRefundLabel().equals("Request Refund")) {
                        if (reqId == null || reqId.length() == 0) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(context.getResources().getString(R.string.req_not))
                                    .show();
                        } else {
                            // The request id is captured now and handed to the confirm listener,
                            // which passes it to checkStatus only if the user taps yes.
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.are))
                                    .setContentText(context.getResources().getString(R.string.refund))
                                    .setCancelText(context.getResources().getString(R.string.no))
                                    .setConfirmText(context.getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new TransactionRefundCancelListener(this))
                                    .setConfirmClickListener(new TransactionRefundConfirmListener(this, reqId))
                                    .show();
                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(context.getResources().getString(R.string.sorry))
                                .show();
                    }
                    break;
                case R.id.share:
                    // The shared text lists the same fields as the row, one per line, but uses the
                    // raw time string rather than the reformatted one.
                    String shareBody = "Provider Name : " + transactions.get(position).getProviderName() + "\n" +
                            "Mobile Number : " + transactions.get(position).getMobileNumber() + "\n" +
                            "Recharge Amount : " + transactions.get(position).getAmount() + "\n" +
                            "OP Transaction ID : " + transactions.get(position).getOpTransId() + "\n" +
                            "Transaction Status : " + transactions.get(position).getTransStatus() + "\n" +
                            "Request ID : " + transactions.get(position).getRequestId() + "\n" +
                            "Transaction ID : " + transactions.get(position).getTransactionId() + "\n" +
                            "Time : " + transactions.get(position).getTime() + "\n";
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // A chooser is shown, so the user picks the app that receives the text.
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    break;
                default:
                    break;
            }
        } catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TransactionHeaderHolder holder;
        if (convertView == null) {
            // Header views are inflated once and reused; the holder is stored in the tag but no
            // text is bound to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new TransactionHeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (TransactionHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    public void filter(String charText) {
        try {
            // Both the query and each field are lowercased in the default locale, so matching
            // ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            transactions.clear();
            if (charText.length() == 0)
                transactions.addAll(allTransactions);
            else {
                // The else-if chain adds an item at most once, even when several of its fields
                // match; an empty query restores every item from the snapshot.
                for (TransactionItem wp : allTransactions) {
                    if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(wp);
                    else if (wp.getMobileNumber().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(wp);
                    else if (wp.getProviderName().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(wp);
                    else if (wp.getTransStatus().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(wp);
                    else if (wp.getRequestId().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(wp);
                    else if (wp.getTransactionId().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(wp);
                }
            }
            // Without this call the list would keep drawing the old rows.
            notifyDataSetChanged();
        } catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
