/*
 * Forwards a swipe-to-refresh gesture to its owning PaymentRequestFragment, which reloads the list
 * through loadRequests.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class PaymentRequestRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PaymentRequestFragment owner;

    PaymentRequestRefreshListener(PaymentRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadRequests();
    }
}
