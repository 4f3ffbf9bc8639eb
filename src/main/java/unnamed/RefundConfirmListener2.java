package unnamed;

/**
 * Confirm handler for refund. It passes the id given at construction, the row's request id, to
 * checkStatus.
 */
class RefundConfirmListener2 implements DialogCallback {

    final TransactionListAdapter adapter;
    final String transactionId;

    RefundConfirmListener2(TransactionListAdapter adapter, String transactionId) {
        this.adapter = adapter;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.close();
        adapter.checkStatus(transactionId);
    }
}
