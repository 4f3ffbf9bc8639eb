/*
 * Confirm handler for the transfer dialog: it builds the transfer code, starts the transfer with
 * the trimmed amount and the beneficiary, then hides the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class TransferConfirmCallback implements SweetAlertDialog.OnSweetClickListener {
    final RBLTransferActivity activity;

    public TransferConfirmCallback(RBLTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        // The code joins the selected mode and the activity's suffix with an underscore, so mode
        // IMPS and suffix X give IMPS_X; it is stored before transfer reads it back.
        RBLTransferActivity.setTransferCode(activity, RBLTransferActivity.getTransferMode(activity) + "_" + RBLTransferActivity.getTransferSuffix(activity));
        RBLTransferActivity.transfer(activity, RBLTransferActivity.getAmountInput(activity).getText().toString().trim(), RBLTransferActivity.getTransferCode(activity), RBLTransferActivity.getBeneficiary(activity));
        View amountView = RBLTransferActivity.getAmountInput(activity);
        // The keyboard is closed using the amount field's window token; without that view there is
        // no token to use.
        if (amountView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(amountView.getWindowToken(), 0);
        }
    }
}
