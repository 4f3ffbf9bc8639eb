/*
 * Backs a sticky-header list of messages; each row shows a formatted time, the message text and a
 * delete icon. Tapping the icon opens a confirmation dialog, and its confirm handler calls
 * requestDelete. requestDelete posts the session id, message id and a type value to the delete
 * endpoint, with this adapter as the response listener. onResponse then either asks the refresh
 * callback to reload or shows the error text in a warning dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MessageAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener,
        StickyListHeadersAdapter {
    public static final String TAG = MessageAdapter.class.getSimpleName();
    private final Context context;
    private UserSession session;
    private List original;
    private List displayed;
    /**
     * Package-visible so DeleteConfirmCallback can look up a message id by position; it is the
     * caller's own list, and both getCount and getView read it.
     */
    List messages;
    private ResponseListener callback;
    /**
     * May be null; then a successful delete triggers no refresh.
     */
    private RefreshCallback resultListener;
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List messages, RefreshCallback resultListener) {
        this.context = context;
        this.messages = messages;
        // The adapter is its own response listener, so delete results arrive in onResponse.
        callback = this;
        this.resultListener = resultListener;
        session = new UserSession(this.context);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayed = new ArrayList();
        displayed.addAll(messages);
        original = new ArrayList();
        original.addAll(messages);
    }

    /**
     * Sends the delete request only when NetworkHelper reports a connection; otherwise it shows a
     * network warning and sends nothing. Any exception is logged and reported to crash reporting
     * rather than thrown back into the dialog that called it.
     */
    void requestDelete(String messageId) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.SESSION_ID, session.getSessionId());
                map.put(AppConstants.MESSAGE_ID, messageId);
                map.put(AppConstants.PARAM_TYPE, AppConstants.TYPE_VALUE);
                ApiClient.getInstance(context).sendRequest(callback, AppConstants.DELETE_MESSAGE_URL, map);
            } else {
                (new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns a timestamp like "2017-03-05T14:30:00" into "05-03-2017 02:30 PM", on a 12-hour clock
     * with the marker text set by the default locale. If parsing fails, for example on a value
     * without the T separator, the input is returned unchanged.
     */
    private String formatDate(String dateTimeString) {
        Date date;
        SimpleDateFormat format;
        String formateDate = dateTimeString;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateTimeString);
            format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            formateDate = format.format(date);
        } catch (Exception formatTime) {
            formatTime.printStackTrace();
        }

        return formateDate;
    }

    // Positions are grouped under one header per hundred items
    @Override
    public long getHeaderId(int position) {
        // For example, positions 0 to 99 share header 0, and position 150 falls under header 1.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Inflates list_header once and reuses the view after that; the holder is attached as a
        // tag but no text is bound, so each header shows the layout unchanged.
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

    @Override
    public void onResponse(String response, String error) {
        try {
            // Only the exact string SUCCESS counts as success; any other response shows the error
            // argument in a warning. A null response throws inside the try and is only reported,
            // so no dialog appears.
            if (response.equals("SUCCESS")) {
                if (resultListener != null) {
                    resultListener.onRefresh("", "", "");
                }
            } else {
                (new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)).setTitleText(context.getString(R.string.oops)).setContentText(error).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        MessageViewHolder holder;
        if (cell == null) {
            // A new row creates its holder and registers this adapter as the icon's click listener
            // once; recycled rows reuse both through the tag.
            cell = inflater.inflate(R.layout.item_msg, parent, false);
            holder = new MessageViewHolder();
            holder.timeView = (TextView) cell.findViewById(R.id.text_time);
            holder.messageView = (TextView) cell.findViewById(R.id.text_msg);
            holder.deleteIcon = (ImageView) cell.findViewById(R.id.ic_delete);
            holder.deleteIcon.setOnClickListener(this);
            cell.setTag(holder);
        } else {
            holder = (MessageViewHolder) cell.getTag();
        }
        try {
            if (messages.size() > 0 && messages != null) {

                if (((MessageItem) messages.get(position)).getTime() != null) {
                    holder.timeView.setText(formatDate(((MessageItem) messages.get(position)).getTime()));
                } else {
                    holder.timeView.setText(((MessageItem) messages.get(position)).getTime());
                }
                holder.messageView.setText(((MessageItem) messages.get(position)).getMessage());
                // The position is written on every bind because a recycled row may now show a
                // different message; onClick reads it back.
                holder.deleteIcon.setTag(Integer.valueOf(position));
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        return cell;
    }

    @Override
    public void onClick(View v) {
        try {
            // Reads the position that getView set; a view without an Integer tag throws here, and
            // the exception is only reported.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                // Nothing is deleted yet: cancel just closes the dialog, and confirm calls
                // requestDelete with the id at this position.
                case R.id.ic_delete:
                    (new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)).setTitleText(context.getResources().getString(R.string.are)).setContentText(context.getResources().getString(R.string.delete_notifications)).setCancelText(context.getResources().getString(R.string.no)).setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new CancelCallback(this)).setConfirmClickListener(new DeleteConfirmCallback(this, position)).show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
