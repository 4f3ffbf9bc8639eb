package unnamed;

import android.widget.TextView;

/**
 * Views of a payment request row: RequestListAdapter fills the *View fields of the own requests'
 * row, UserRequestListAdapter the others of the row of a request from a user below.
 */
class RequestViewHolder {
    public TextView amountView;
    public TextView modeView;
    public TextView typeView;
    public TextView statusView;
    public TextView timeView;
    public TextView infoView;
    public TextView deleteView;
    public TextView username;
    public TextView name;
    public TextView amount;
    public TextView mode;
    public TextView type;
    public TextView time;
    public TextView bank;
    public TextView accountNumber;
    public TextView accept;
    public TextView reject;
}
