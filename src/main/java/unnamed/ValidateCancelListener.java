/*
 * Dismisses the validate confirmation dialog with its animation when No is pressed, so no validate
 * request is sent.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ValidateCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final BeneficiaryListAdapter owner;

    ValidateCancelListener(BeneficiaryListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
    }
}
