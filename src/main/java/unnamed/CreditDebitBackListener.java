/*
 * Click listener that hands a view click to the credit and debit screen's back handling, as a back
 * press would.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.CreditandDebitActivity;

public class CreditDebitBackListener implements View.OnClickListener {
    final CreditandDebitActivity activity;

    public CreditDebitBackListener(CreditandDebitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
