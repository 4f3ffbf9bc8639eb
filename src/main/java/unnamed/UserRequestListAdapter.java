/*
 * Shows pending user requests in a list with sticky headers, and lets an operator accept or reject
 * each one after a confirmation dialog. The confirm listeners call submitAccept or
 * submitRejection, and the replies come back to onResponse. There, a "CRDR" reply chains a status
 * update through submitStatus using pendingRequestId, while "ACCEPT" and "REJECT" replies ask
 * refreshCallback to reload. All network calls share one non-cancelable progress dialog. filter
 * rebuilds the displayed list from a snapshot taken in the constructor.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crash.FirebaseCrash;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.alrotia.net.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class UserRequestListAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener, StickyListHeadersAdapter{

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so the confirm listeners can read rows by position. It is the caller's own
     * list, which filter clears and refills in place.
     */
    List<RequestItem> requests;
    private UserSession sessionStore;
    private ProgressDialog progressDialog;
    /**
     * Points to this adapter, so replies from all three API managers arrive in onResponse.
     */
    ResponseListener responseListener;
    /**
     * May be null; onResponse checks for null before calling it.
     */
    RefreshCallback refreshCallback;
    /**
     * Snapshot taken at construction; filter always rebuilds from it.
     */
    private List<RequestItem> allRequests;
    private List<RequestItem> backupRequests;
    public final static String TAG = UserRequestListAdapter.class.getSimpleName();
    private int loadCount = 0;
    /**
     * Set by AcceptConfirmListener before submitAccept and read in onResponse. It is never cleared
     * here, so it keeps the last accepted request's id.
     */
    String pendingRequestId = null;

    public UserRequestListAdapter(Context context, List<RequestItem> requests, RefreshCallback refreshCallback) {
        this.context = context;
        this.requests = requests;
        this.responseListener = this;
        this.refreshCallback = refreshCallback;

        sessionStore = new UserSession(this.context);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allRequests = new ArrayList<>();
        allRequests.addAll(this.requests);

        backupRequests = new ArrayList<>();
        backupRequests.addAll(this.requests);
    }

    private void showProgress() {
        if (! progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Blocks of 100 rows share a header: positions 0 to 99 give id 0, and position 150 gives
        // id 1.
        return position/100;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RequestViewHolder holder;
        // Views are looked up and listeners attached only when a row is first inflated; recycled
        // rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_request, parent, false);

            holder = new RequestViewHolder();
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.amount = (TextView) convertView.findViewById(R.id.amt);
            holder.mode = (TextView) convertView.findViewById(R.id.mode);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.bank = (TextView) convertView.findViewById(R.id.bank);
            holder.accountNumber = (TextView) convertView.findViewById(R.id.accountnumber);
            holder.accept = (TextView) convertView.findViewById(R.id.accept);
            holder.reject = (TextView) convertView.findViewById(R.id.reject);

            holder.accept.setOnClickListener(this);
            holder.reject.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }

        try {
            if (requests.size() > 0 && requests != null) {
                holder.username.setText("User Name : " + requests.get(position).getUsername());

                holder.name.setText("Name : " + requests.get(position).getName());

                holder.mode.setText("Payment Mode : " + requests.get(position).getPaymentMode());

                holder.amount.setText("Amount : " + requests.get(position).getAmount());

                holder.type.setText("Type : " + requests.get(position).getType());

                holder.bank.setText("Bank : " + requests.get(position).getBank());

                holder.accountNumber.setText("Account No. : " + requests.get(position).getAccountNumber());

                try {
                    // A time that is the literal string "null" is shown as it is; any other value
                    // is parsed from year-month-day, then T, then hours:minutes:seconds, and
                    // reformatted with the day name and full month name.
                    if (! requests.get(position).getTime().equals("null")) {
                        SimpleDateFormat inputInstance = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date parsedDate = inputInstance.parse(requests.get(position).getTime());

                        SimpleDateFormat outputInstance = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        holder.time.setText("Time : " + outputInstance.format(parsedDate));
                    } else
                        holder.time.setText("Time : " + requests.get(position).getTime());
                } catch (Exception e) {
                    // If parsing fails, the raw time is shown and the exception is reported to the
                    // crash log.
                    holder.time.setText("Time : " + requests.get(position).getTime());
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }

                // Rewritten on each bind so recycled buttons point at the row they currently show;
                // onClick reads this tag.
                holder.accept.setTag(position);
                holder.reject.setTag(position);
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

    /**
     * Sends the accept with the session token, user name, amount, reference and action label,
     * unless the device is offline, in which case it only shows a warning. The reply reaches
     * onResponse.
     */
    final void submitAccept(String userName, String amount, String method, String extra) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();

                Map<String, String> values = new HashMap<>();
                values.put(AppConstants.TOKEN_KEY, sessionStore.getToken());
                values.put(AppConstants.USER_NAME_KEY, userName);
                values.put(AppConstants.AMOUNT_KEY, amount);
                values.put(AppConstants.EXTRA_KEY, extra);
                values.put(AppConstants.ACTION_KEY, method);
                values.put(AppConstants.METHOD_KEY, AppConstants.METHOD_NAME);
                AcceptApiManager.getInstance(context).sendRequest(responseListener, AppConstants.ACCEPT_ENDPOINT, values);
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

    /**
     * Private and called only from onResponse after a "CRDR" reply, so it runs as the second step
     * of an accept.
     */
    private void submitStatus(String requestId, String status) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();

                Map<String, String> values = new HashMap<>();
                values.put(AppConstants.TOKEN_KEY, sessionStore.getToken());
                values.put(AppConstants.REQUEST_ID_KEY, requestId);
                values.put(AppConstants.STATUS_KEY, status);
                values.put(AppConstants.METHOD_KEY, AppConstants.METHOD_NAME);
                // Uses the same endpoint as submitRejection but a different manager, so replies
                // from the two can carry different method strings into onResponse.
                StatusApiManager.getInstance(context).sendRequest(responseListener, AppConstants.UPDATE_ENDPOINT, values);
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

    /**
     * Called by RejectConfirmListener with the row's request id and a status string; it only warns
     * when the device is offline.
     */
    final void submitRejection(String requestId, String status) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();

                Map<String, String> values = new HashMap<>();
                values.put(AppConstants.TOKEN_KEY, sessionStore.getToken());
                values.put(AppConstants.REQUEST_ID_KEY, requestId);
                values.put(AppConstants.STATUS_KEY, status);
                values.put(AppConstants.METHOD_KEY, AppConstants.METHOD_NAME);
                RejectApiManager.getInstance(context).sendRequest(responseListener, AppConstants.UPDATE_ENDPOINT, values);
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
        try {
            // Hidden first, because the "CRDR" branch calls submitStatus, which shows the dialog
            // again for the chained request.
            hideProgress();
            if (method.equals("CRDR")) {
                // When no request id was recorded, "0" is sent as the request id instead.
                if (pendingRequestId != null) {
                    submitStatus(pendingRequestId, "1");
                } else {
                    submitStatus("0", "1");
                }
                // The success dialog appears right away, while the chained status request is still
                // in flight.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (method.equals("ACCEPT")) {
                // An accept only triggers a refresh, with no dialog; a reject below refreshes and
                // also shows the success message.
                if (refreshCallback != null)
                    refreshCallback.onRefresh(null, null, null);
            } else if (method.equals("REJECT")) {
                if (refreshCallback != null)
                    refreshCallback.onRefresh(null, null, null);
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if(method.equals("FAILED")){
                // "FAILED", "ERROR" and any other method all show the server message in the same
                // warning dialog.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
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
                        .setContentText(message)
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
            // A row that was never bound has no tag, so unboxing throws and the catch block
            // reports the exception.
            int position = (Integer) view.getTag();
            switch (view.getId()) {
                case R.id.accept:
                    // Only the position is handed to the confirm listener, which reads the row
                    // from requests when yes is tapped, so a filter applied in between changes
                    // which row is used.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.accept_my))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new AcceptCancelListener(this))
                            .setConfirmClickListener(new AcceptConfirmListener(this, position))
                            .show();
                    break;
                case R.id.reject:
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.reject_my))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new RejectCancelListener(this))
                            .setConfirmClickListener(new RejectConfirmListener(this, position))
                            .show();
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

    /**
     * Lowercases the query and rebuilds requests from the snapshot; an empty query restores every
     * item.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            requests.clear();
            if (charText.length() == 0)
                requests.addAll(allRequests);
            else {
                // The else-if chain adds each request at most once, whichever of its fields
                // matches first.
                for (RequestItem wp : allRequests) {
                    if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText))
                        requests.add(wp);
                    else if (wp.getAccountNumber().toLowerCase(Locale.getDefault()).contains(charText))
                        requests.add(wp);
                    else if (wp.getType().toLowerCase(Locale.getDefault()).contains(charText))
                        requests.add(wp);
                    else if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText))
                        requests.add(wp);
                    else if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText))
                        requests.add(wp);
                    else if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                        requests.add(wp);
                }
            }
            // Tells the list to redraw using the rebuilt rows.
            notifyDataSetChanged();
        } catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            // Header views are inflated once and reused; the holder stored in the tag has no text
            // bound to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }
}
