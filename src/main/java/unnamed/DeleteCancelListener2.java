package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancel button of the delete dialog. It closes it without sending anything.
 */
class DeleteCancelListener2 implements SweetAlertDialog.OnSweetClickListener {
    final BeneficiaryListAdapter owner;

    DeleteCancelListener2(BeneficiaryListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
    }
}
