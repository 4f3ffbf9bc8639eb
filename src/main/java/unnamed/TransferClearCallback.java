/*
 * Dialog button handler that closes the dialog at once and empties the transfer amount field.
 */
package unnamed;

import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class TransferClearCallback implements SweetAlertDialog.OnSweetClickListener {
    final RBLTransferActivity activity;

    public TransferClearCallback(RBLTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        // Setting empty text also fires TransferAmountWatcher when it is attached, which hides the
        // amount error.
        RBLTransferActivity.getAmountInput(activity).setText("");
    }
}
