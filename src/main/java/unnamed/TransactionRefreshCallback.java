/*
 * Forwards each swipe-refresh gesture to the owning TransactionListFragment, which requests the
 * transaction history again through fetchTransactions.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class TransactionRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {

    final TransactionListFragment owner;

    TransactionRefreshCallback(TransactionListFragment transactionlistfragment) {
        owner = transactionlistfragment;
    }

    @Override
    public void onRefresh() {
        owner.fetchTransactions();
    }
}
