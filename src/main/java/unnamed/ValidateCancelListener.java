package unnamed;

/**
 * Cancel button of the validate dialog. It only closes it, and no request is sent.
 */
class ValidateCancelListener implements DialogCallback {
    final BeneficiaryListAdapter owner;

    ValidateCancelListener(BeneficiaryListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        messageDialog.closeDialog();
    }
}
