/*
 * Dialog button handler that closes the dialog it is attached to and does nothing else.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PostpaidDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final PostpaidRechargeFragment postpaidFragment;

    PostpaidDismissListener(PostpaidRechargeFragment fragment) {
        postpaidFragment = fragment;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
