package unnamed;

import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

/**
 * Clears the amount field. That edit re-runs TransferAmountWatcher, which hides the amount error.
 */
public class TransferClearCallback implements DialogCallback {
    final RBLTransferActivity activity;

    public TransferClearCallback(RBLTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
        RBLTransferActivity.getAmountInput(activity).setText("");
    }
}
