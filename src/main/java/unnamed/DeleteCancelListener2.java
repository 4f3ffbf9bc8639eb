package unnamed;

/**
 * Cancel button of the delete dialog. It closes it without sending anything.
 */
class DeleteCancelListener2 implements DialogCallback {
    final BeneficiaryListAdapter owner;

    DeleteCancelListener2(BeneficiaryListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        messageDialog.closeDialog();
    }
}
