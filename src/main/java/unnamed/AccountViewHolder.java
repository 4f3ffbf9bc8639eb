package unnamed;

import android.widget.TextView;

/**
 * ViewHolder for the List items
 */
class AccountViewHolder {
    /**
     * These fields are filled once when a row is inflated, then reused through the view tag.
     */
    public TextView credit;             // Credited amount
    public TextView debit;              // Debited amount
    public TextView balance;            // Balance
    public TextView info;               // Additional informations
    public TextView time;               // Timestamp of the entry

}
