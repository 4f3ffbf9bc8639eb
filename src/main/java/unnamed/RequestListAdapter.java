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
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Represents Request List Adapter Class
 * Adapter class between the list and the request data.
 */
public class RequestListAdapter extends ArrayAdapter implements View.OnClickListener,
        ResponseListener, StickyListHeadersAdapter {
    private final Context context;
    /**
     * Set to this, so delete replies come back to onResponse.
     */
    ResponseListener listener;
    /**
     * This is the caller's own list; onClick reads the row from it only when the delete is
     * confirmed.
     */
    List requests;
    private LayoutInflater inflater;
    /**
     * Snapshot taken at construction time; later changes to requests do not appear in it.
     */
    private List allRequests;
    private List copiedRequests;
    UserSession userSession;
    private ProgressDialog progressDialog;
    private int pageIndex = 0;
    /**
     * Called after a successful delete. If it is null, the exception is only logged and no success
     * dialog appears.
     */
    RefreshCallback successCallback;
    public static final String TAG = RequestListAdapter.class.getSimpleName();

    public RequestListAdapter(Context context, List requestsList, RefreshCallback successCallback) {
        this.context = context;
        this.requests = requestsList;
        this.listener = this;
        this.successCallback = successCallback;
        userSession = new UserSession(this.context);
        progressDialog = new ProgressDialog(this.context);
        // Not cancelable, so it stays up until onResponse hides it.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allRequests = new ArrayList();
        allRequests.addAll(this.requests);
        copiedRequests = new ArrayList<>();
        copiedRequests.addAll(this.requests);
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
     * Deletes the specified request from the server
     *
     * @param id the request id
     */
    private void deleteRequest(String id) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.PARAM_TOKEN, userSession.getToken());
                map.put(AppConstants.PARAM_REQUEST_ID, id);
                map.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_VALUE);
                // The reply is handled in onResponse, which hides the progress dialog.
                DeleteApiManager.getInstance(context).sendRequest(listener, AppConstants.DELETE_REQUEST_URL, map);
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
        // The holder has no fields; it only marks the view as already inflated.
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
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
            // Hidden first, so every reply clears the dialog.
            hideProgress();
            if (status.equals("SUCCESS")) {
                // The callback receives three nulls and runs before the success dialog is shown.
                successCallback.onRefresh(null, null, null);
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.success)).
                        setContentText(message).
                        show();
            } else if (status.equals("FAILED")) {
                // Every other status, known or not, shows the reply's own message text.
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(message).
                        show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(message).
                        show();
            } else {
                SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mMessageDialog.setTitleText(context.getString(R.string.oops)).setContentText(message).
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
        return requests.size();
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
        RequestViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_myreq, parent, false);
            holder = new RequestViewHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.amt);
            holder.modeView = (TextView) convertView.findViewById(R.id.mode);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.infoView = (TextView) convertView.findViewById(R.id.info);
            holder.deleteView = (TextView) convertView.findViewById(R.id.delete);
            holder.deleteView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }
        try {
            if (requests.size() > 0 && requests != null) {
                holder.amountView.setText("Amount : " + ((RequestItem) requests.get(position)).getAmount());
                holder.modeView.setText("Payment Mode : " + ((RequestItem) requests.get(position)).getPaymentMode());
                holder.typeView.setText("Type : " + ((RequestItem) requests.get(position)).getType());
                holder.statusView.setText("Status : " + ((RequestItem) requests.get(position)).getStatus());
                try {
                    // The literal text "null" is shown as-is. A parse failure below also falls
                    // back to the raw text.
                    if (!((RequestItem) requests.get(position)).getDate().equals("null")) {
                        Date formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(((RequestItem) requests.get(position)).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat(
                                "EE dd MMMM yyyy HH:mm:ss");
                        holder.timeView.setText("Time : " + outputFormat.format(formatDate));
                    } else {
                        holder.timeView.setText("Time : " + ((RequestItem) requests.get(position)).getDate());
                    }

                } catch (Exception e) {
                    holder.timeView.setText("Time : " + ((RequestItem) requests.get(position)).getDate());
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
                holder.infoView.setText("Payment Info : " + ((RequestItem) requests.get(position)).getPaymentInfo());
                // Reset on every bind so a recycled delete view points at its current row.
                holder.deleteView.setTag(position);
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
            // The position comes from the tag set in getView.
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.delete:
                    // The delete asks for confirmation first; "No" only closes the dialog.
                    SweetAlertDialog mMessageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    mMessageDialog.setTitleText(context.getResources().getString(R.string.are)).
                            setContentText(context.getResources().getString(R.string.delete_my)).
                            setCancelText(context.getResources().getString(R.string.no)).
                            setConfirmText(context.getResources().getString(R.string.yes)).
                            showCancelButton(true).
                            setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog paramMessageDialog) {
                                    paramMessageDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog paramMessageDialog) {
                                    paramMessageDialog.dismissWithAnimation();
                                    // The position is looked up when the user confirms, so the row
                                    // at that index at that moment is the one deleted.
                                    deleteRequest(((RequestItem) requests.get(position)).getId());
                                }
                            }).

                            show();
            }

        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

}
