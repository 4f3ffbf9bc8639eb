/*
 * Item-click listener that holds the bank details activity; its onItemClick body is empty, so
 * tapping a bank row has no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.BankDetailsActivity;

public class BankDetailsItemClickListener implements AdapterView.OnItemClickListener {

    final BankDetailsActivity activity;

    public BankDetailsItemClickListener(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
