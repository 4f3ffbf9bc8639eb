/*
 * Dismisses the delete confirmation dialog with its animation when No is pressed, so no delete
 * request is sent.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class BeneficiaryDeleteCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final BeneficiaryListAdapter owner;

    BeneficiaryDeleteCancelListener(BeneficiaryListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
    }
}
