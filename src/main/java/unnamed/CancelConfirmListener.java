/*
 * Cancel handler for the fragment's validate confirmation dialog: it only closes the dialog with
 * its animation, so no request is sent.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final RblCreateBeneFragment fragment;

    CancelConfirmListener(RblCreateBeneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
