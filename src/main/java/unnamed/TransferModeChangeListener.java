/*
 * Radio-group listener that stores the chosen transfer mode on the transfer activity as IMPS or
 * NEFT; the transfer confirm handler later joins this mode into the transfer code.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

public class TransferModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RBLTransferActivity activity;

    public TransferModeChangeListener(RBLTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 when the group is cleared, keeps the previous mode.
        if (checkedId == R.id.imps) {
            RBLTransferActivity.setTransferMode(activity, "IMPS");
        } else if (checkedId == R.id.neft) {
            RBLTransferActivity.setTransferMode(activity, "NEFT");
        }
    }
}
