/*
 * Swipe-to-refresh callback that reloads the bank list by passing its stored activity to the
 * activity's static loadBanks.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alrotia.net.activity.BankDetailsActivity;

public class BankDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BankDetailsActivity activity;

    public BankDetailsRefreshListener(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        BankDetailsActivity.loadBanks(activity);
    }
}
