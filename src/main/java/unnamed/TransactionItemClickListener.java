/*
 * Item click listener for the transaction list; its handler body is empty, so tapping a row has no
 * effect and the activity reference is only stored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.TransactionActivity;

public class TransactionItemClickListener implements AdapterView.OnItemClickListener {
    final TransactionActivity transactionActivity;

    public TransactionItemClickListener(TransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
