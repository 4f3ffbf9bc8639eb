package unnamed;

import android.widget.TextView;

/**
 * ViewHolder for the List items
 */
class BankViewHolder {
    /**
     * These fields are filled once when a row is inflated, then reused through the view tag.
     */
    public TextView bankName;             // Name of the bank
    public TextView accountName;          // Account holder name
    public TextView accountNumber;            // Account number
    public TextView branch;              // Branch of the bank
    public TextView ifsc;               // IFSC code
}
