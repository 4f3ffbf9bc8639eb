package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancel handler for refund. It only closes the dialog, and nothing is sent.
 */
class TransactionRefundCancelListener implements SweetAlertDialog.OnSweetClickListener {

    final TransactionListAdapter adapter;

    TransactionRefundCancelListener(TransactionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
