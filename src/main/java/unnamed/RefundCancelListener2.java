package unnamed;

/**
 * Cancel handler for refund. It only closes the dialog, and nothing is sent.
 */
class RefundCancelListener2 implements DialogCallback {

    final TransactionListAdapter adapter;

    RefundCancelListener2(TransactionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.close();
    }
}
