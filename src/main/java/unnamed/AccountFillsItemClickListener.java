/*
 * Item-click listener that holds the account fills activity; its onItemClick body is empty, so
 * selecting a row does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.AccountFillsActivity;

public class AccountFillsItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Parent activity
     */
    final AccountFillsActivity activity;

    public AccountFillsItemClickListener(AccountFillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
