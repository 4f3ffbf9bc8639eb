/*
 * Back-button handler for the refund screen: it starts the tabs screen, then finishes the refund
 * activity through its context so the refund screen is closed rather than left underneath.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrotia.net.rbldmr.activity.RBLRefundActivity;
import com.alrotia.net.rbldmr.activity.RBLTabsActivity;

public class RefundBackClickListener implements View.OnClickListener {
    final RBLRefundActivity activity;

    public RefundBackClickListener(RBLRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, RBLTabsActivity.class));
        ((Activity) activity.context).finish();
    }
}
