/*
 * Back-button handler for the transfer screen: it starts the tabs screen, then finishes the
 * transfer activity through its context field so the transfer screen does not stay underneath.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrotia.net.rbldmr.activity.RBLTabsActivity;
import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

public class TransferBackClickListener implements View.OnClickListener {
    final RBLTransferActivity activity;

    public TransferBackClickListener(RBLTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, RBLTabsActivity.class));
        ((Activity) activity.context).finish();
    }
}
