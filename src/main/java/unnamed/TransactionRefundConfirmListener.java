package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for refund. It passes the id given at construction, the row's request id, to
 * checkStatus.
 */
class TransactionRefundConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final TransactionListAdapter adapter;
    final String transactionId;

    TransactionRefundConfirmListener(TransactionListAdapter adapter, String transactionId) {
        this.adapter = adapter;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        adapter.checkStatus(transactionId);
    }
}
