package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.nhaarman.listviewanimations.ArrayAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Represents History Adapter class
 * Adapter class between the list and data obtained from Transaction History API.
 */
public class TransactionHistoryAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener, StickyListHeadersAdapter {

    /**
     * Set to this in the constructor, so replies to both history and refund requests arrive in
     * onResponse below.
     */
    ResponseListener callback;
    private final Context context;
    /**
     * This is the caller's own list, not a copy; filter and onResponse change it in place, so the
     * caller sees the same edits.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Snapshot of the rows at construction time, which the pages appended later by onResponse
     * join. Filter searches these, and an empty search restores them all.
     */
    private List allItems;
    private List copiedItems;
    private String query = "";
    private UserSession userSession;
    private ProgressDialog progressDialog;
    private int pageIndex = 0;
    private String reportType="";
    private String startDate="";
    private String endDate="";
    private String statusFilter="";
    RefreshListener listener;
    public static final String TAG = TransactionHistoryAdapter.class.getSimpleName();


    /**
     * The filters are kept so that each request for more rows repeats the same report type, date
     * range and status.
     * The screens hand over their from and to dates, the number typed (sent as the report type)
     * and the status.
     */
    public TransactionHistoryAdapter(Context context, List itemsList, RefreshListener listener, String startDate, String endDate, String type,
                                     String status) {
        this.context = context;
        this.items = itemsList;
        this.listener = listener;
        this.callback = this;
        reportType=type;
        this.startDate=startDate;
        this.endDate=endDate;
        statusFilter=status;
        userSession = new UserSession(this.context);
        progressDialog = new ProgressDialog(this.context);
        // Not cancelable, so the dialog stays up until onResponse hides it.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList();
        allItems.addAll(this.items);
        copiedItems = new ArrayList<>();
        copiedItems.addAll(this.items);
    }

   /**
     * displays the progress dialog box.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Gets the History details from the Api.
     *
     * @param pageIndex  The pageIndex No.
     * @param pageSize   The pageSize No.
     * @param reportType The report type.
     * @param startDate  The start Date.
     * @param endDate    The end Date.
     * @param status     The transaction status
     */
    private void requestHistory(String pageIndex, String pageSize, String reportType, String startDate, String endDate, String status) {
        // Any exception is only logged to crash reporting. A null status throws at the equals call
        // below, before anything is sent.
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Placed at the bottom because this request runs while the user scrolls to the end
                // of the list.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                String transStatus = "";
                // "ALL" is sent as an empty status value; any other value is passed through
                // unchanged.
                if (status.equals("ALL")) {
                    transStatus = "";
                } else {
                    transStatus = status;
                }
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.PARAM_TOKEN, userSession.getToken());
                map.put(AppConstants.PARAM_PAGE_INDEX, pageIndex);
                map.put(AppConstants.PARAM_PAGE_SIZE, pageSize);
                map.put(AppConstants.PARAM_REPORT_TYPE, reportType);
                map.put(AppConstants.PARAM_START_DATE, startDate);
                map.put(AppConstants.PARAM_END_DATE, endDate);
                map.put(AppConstants.PARAM_TRANS_STATUS, transStatus);
                map.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_VALUE);
                // The progress dialog shown above is hidden only in onResponse, so the reply must
                // reach this adapter.
                HistoryListRequester.getInstance(context).sendRequest(callback, AppConstants.HISTORY_URL, map);
            } else {
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).
                        show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Hides the Progress dialog box.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a refund request to the refund Api.
     *
     * @param id The transaction id.
     */
    final void requestRefund(String id) {
        try {

            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.PARAM_TOKEN, userSession.getToken());
                map.put(AppConstants.PARAM_TRANSACTION_ID, id);
                map.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_VALUE);
                // The refund reply also comes back to onResponse, where its status is told apart
                // from history pages.
                HistoryApiManager.getInstance(context).sendRequest(callback, AppConstants.REFUND_URL, map);
            } else {
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).
                        show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Gets formatted date from given date.
     *
     * @param date to get the formatted date from it.
     * @return date after formatting.
     */
    private String formatDate(String date) {
        try {
            // Turns yyyy-MM-dd'T'HH:mm:ss into dd-MM-yyyy hh:mm aa, a 12-hour clock with an AM/PM
            // marker in the default locale. Input that fails to parse is returned unchanged.
            Date formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(
                    "dd-MM-yyyy hh:mm aa");
            date = outputFormat.format(formatDate);
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the header id for the given position.
     *
     * @param position the position to query for.
     * @return the header's id.
     */
    @Override
    public long getHeaderId(int position) {
        // Positions 0 to 99 share header 0, 100 to 199 share header 1, and so on.
        return position / 100;
    }

    /**
     * Gets the header view for the item at the given position.
     *
     * @param position    the position to query for.
     * @param convertView the old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to.
     * @return view header view.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The holder has no fields; it only marks the view as already inflated so it can be
        // reused.
        HistoryHeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HistoryHeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HistoryHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Used To make the filter search
     *
     * @param charText the text to search for.
     */
    public void filter(String charText) {
        try {
            // Both sides are lower-cased with the default locale, so matching ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            query = charText;
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                // A row matches when the text appears in its balance, status, deduction or
                // transaction id. The else-if chain adds each row at most once.
                for (RefreshEvent wp : (List<RefreshEvent>) allItems) {
                    if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getDeduction().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getTransactionId().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Implemented Method after receiving the response message from API.
     *
     * @param status  The status codes send from API.
     * @param message The response message from API.
     */
    @Override
    public void onResponse(String status, String message) {
        try {
            // Hidden before any branch, so every reply clears the dialog whether it succeeds or
            // fails.
            hideProgress();

            // "HISTORY" carries a page in ApiUrls.historyList. It is appended only when it holds
            // at least MIN_PAGE_COUNT rows, and only then is further paging allowed.
            if (status.equals("HISTORY")) {
                if (ApiUrls.historyList.size() >= AppConstants.MIN_PAGE_COUNT) {
                    allItems.addAll(ApiUrls.historyList);
                    // This flag is static, so every reader of AppConstants sees the same value.
                    AppConstants.loadMoreHistory = true;
                    // The list shows the new rows through the filter typed last.
                    filter(query);
                }
            } else if (status.equals("ELSE")) {
                // "ELSE" stops getView from requesting further pages.
                AppConstants.loadMoreHistory = false;
            } else if (status.equals("COMP")) {
                // "COMP" shows the reply text as a success, then notifies the listener, if one is
                // set, with an empty RefreshEvent.
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.success)).setContentText(message).
                        show();
                if (listener != null) {
                    RefreshEvent mRefreshEvent = new RefreshEvent();
                    listener.onRefresh(mRefreshEvent);
                }

            } else if (status.equals("ERROR")) {
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(message).
                        show();
            } else {
                // Any status not listed shows the generic server message instead of the reply
                // text.
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server)).
                        show();
            }

        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Gets a displaying view for the position in the list.
     *
     * @param position    the position to query for.
     * @param convertView the old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return displaying view for the current position in the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_history, parent, false);
            holder = new HistoryViewHolder();
            holder.deductionView = (TextView) convertView.findViewById(R.id.deduction);
            holder.statusView = (TextView) convertView.findViewById(R.id.trans_status);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.shareView = (TextView) convertView.findViewById(R.id.share);
            holder.requestRefundView = (TextView) convertView.findViewById(R.id.request_refund);
            holder.shareView.setOnClickListener(this);
            holder.requestRefundView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0 && items != null) {
                // Deduction must parse as a number. A negative value is shown red with the debit
                // suffix; zero or more is shown green with the credit suffix. If it does not
                // parse, the outer catch skips the rest of this row's binding.
                final double num = Double.parseDouble(((RefreshEvent) items.get(position)).getDeduction());
                if (num < 0) {
                    holder.deductionView.setText(AppConstants.CURRENCY_SYMBOL + ((RefreshEvent) items.get(position)).getDeduction() + AppConstants.DEBIT_SUFFIX);
                    holder.deductionView.setTextColor(Color.RED);
                } else {
                    holder.deductionView.setText(AppConstants.CURRENCY_SYMBOL + ((RefreshEvent) items.get(position)).getDeduction() + AppConstants.CREDIT_SUFFIX);
                    holder.deductionView.setTextColor(Color.parseColor("#32C24D"));
                }
                holder.amountView.setText(AppConstants.CURRENCY_SYMBOL + ((RefreshEvent) items.get(position)).getBalance());
                holder.statusView.setText(((RefreshEvent) items.get(position)).getStatus());
                holder.summaryView.setText(((RefreshEvent) items.get(position)).getSummary());

                try {
                    // The literal text "null" is shown as-is rather than parsed. A parse failure
                    // below also falls back to the raw text.
                    if (!((RefreshEvent) items.get(position)).getDate().equals("null")) {
                        Date formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(((RefreshEvent) items.get(position)).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat(
                                "dd-MM-yyyy\nhh:mm aa");
                        holder.timeView.setText(outputFormat.format(formatDate));
                    } else {
                        holder.timeView.setText(((RefreshEvent) items.get(position)).getDate());
                    }

                } catch (Exception e) {
                    holder.timeView.setText(((RefreshEvent) items.get(position)).getDate());
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
                // Only SUCCESS and PENDING rows show the refund action. INVISIBLE keeps its space,
                // so all rows keep the same layout. The label is set in every branch because
                // recycled views still hold the previous row's text.
                if (((RefreshEvent) items.get(position)).getStatus().equals("SUCCESS")) {
                    holder.requestRefundView.setText(((RefreshEvent) items.get(position)).getRefundLabel());
                    holder.requestRefundView.setVisibility(View.VISIBLE);
                } else if (((RefreshEvent) items.get(position)).getStatus().equals("PENDING")) {
                    holder.requestRefundView.setText(((RefreshEvent) items.get(position)).getRefundLabel());
                    holder.requestRefundView.setVisibility(View.VISIBLE);
                } else {
                    holder.requestRefundView.setText(((RefreshEvent) items.get(position)).getRefundLabel());
                    holder.requestRefundView.setVisibility(View.INVISIBLE);
                }
                // Reset on every bind, because a recycled view would otherwise send onClick to an
                // earlier row.
                holder.shareView.setTag(position);
                holder.requestRefundView.setTag(position);
            }
            // Rendering the last row requests the next page. The number of rows loaded, also those
            // a filter hides, is sent as the page index, so 50 loaded rows request index "50".
            // Nothing is requested below 50 rows, after an "ELSE" reply, or while a request is
            // still loading.
            if (position == getCount() - 1) {
                String index = Integer.toString(allItems.size());
                if (AppConstants.loadMoreHistory && getCount() >= AppConstants.PAGE_SIZE && !progressDialog.isShowing()) {
                    requestHistory(index, String.valueOf(AppConstants.PAGE_SIZE), reportType, startDate, endDate, statusFilter);
                }
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Item ids are stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Represents the Click Listener for class.
     *
     * @param v The View object.
     */
    @Override
    public void onClick(View v) {
        try {
            // The tag is the row position set in getView, and it indexes items, which may be the
            // filtered list.
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.share:
                    try {
                        String shareBody = "Name : " + userSession.getFirstName() + " " + userSession.getLastName() + "\n" +
                                "User ID : " + userSession.getUserId() + "\n" +
                                "Date Time : " + formatDate(((RefreshEvent) items.get(position)).getDate()) + "\n" +
                                "Summary : " + ((RefreshEvent) items.get(position)).getSummary() + "\n" +
                                "Deduction Amount : " + AppConstants.CURRENCY_SYMBOL + ((RefreshEvent) items.get(position)).getDeduction() + "\n" +
                                "Balance : " + AppConstants.CURRENCY_SYMBOL + ((RefreshEvent) items.get(position)).getBalance() + "\n" +
                                "Transaction Status : " + ((RefreshEvent) items.get(position)).getStatus() + "\n" +
                                "Transaction ID : " + ((RefreshEvent) items.get(position)).getTransactionId() + "\n";
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                case R.id.request_refund:
                    String id = ((RefreshEvent) items.get(position)).getTransactionId();
                    // A refund is offered only when the label is exactly "Complain" and the
                    // transaction id is non-empty. Otherwise an error dialog is shown.
                    if (((RefreshEvent) items.get(position)).getRefundLabel().equals("Complain")) {
                        if (id != null && id.length() > 0) {
                            SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            mMessageDialog.setTitleText(context.getResources().getString(R.string.are)).
                                    setContentText(context.getResources().getString(R.string.refund)).
                                    setCancelText(context.getResources().getString(R.string.no)).
                                    setConfirmText(context.getResources().getString(R.string.yes)).
                                    showCancelButton(true).
                                    setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            dialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            dialog.dismissWithAnimation();

                                            // The refund is sent only after the user confirms;
                                            // "No" just closes the dialog.
                                            requestRefund(id);
                                        }
                                    }).
                                    show();
                        } else {
                            SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            mMessageDialog.setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.req_not)).
                                    show();
                        }

                    } else {
                        SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        mMessageDialog.setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.sorry)).
                                show();
                    }

                    break;
            }

        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
