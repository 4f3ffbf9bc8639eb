package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one transaction row, found once when the row is inflated and kept in its tag:
 * the recharge transactions (TransactionListAdapter) and the money transfers (RblHistoryAdapter)
 * use their own fields; share is a text in one row and an image in the other.
 */
class TransactionViewHolder {
    public TextView providerName;
    public TextView mobileNo;
    public TextView amount;
    public TextView opTransId;
    public TextView transStatus;
    public TextView reqId;
    public TextView tranId;
    public TextView time;
    public TextView callToUser;
    public View share;
    public TextView requestRefund;
    public TextView bank;
    public TextView accountNumber;
    public TextView ifsc;
    public TextView status;
    public TextView transferType;
    public TextView timestamp;
    public TextView refund;
}
