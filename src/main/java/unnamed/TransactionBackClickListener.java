/*
 * Back button listener for the transaction screen that sets the window's soft input mode to keep
 * the keyboard hidden, then performs the activity's back action.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.alrotia.net.activity.TransactionActivity;

public class TransactionBackClickListener implements View.OnClickListener {
    final TransactionActivity transactionActivity;
    public TransactionBackClickListener(TransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }

    @Override
    public void onClick(View v) {
        transactionActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        transactionActivity.onBackPressed();
    }
}
