/*
 * Connects the payment request screen's swipe-to-refresh gesture to the activity, asking it to
 * fetch requests again with the force-refresh flag each time the user pulls down.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alrotia.net.activity.UserPaymentRequestActivity;

public class PaymentRequestRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    final UserPaymentRequestActivity activity;

    public PaymentRequestRefreshCallback(UserPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchRequests(AppConstants.FORCE_REFRESH);
    }
}
