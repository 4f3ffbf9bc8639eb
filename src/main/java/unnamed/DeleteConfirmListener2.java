package unnamed;

/**
 * Confirm button of the delete dialog. It closes it, stores reference number and code on the
 * adapter, then sends the delete with the code.
 */
class DeleteConfirmListener2 implements DialogCallback {
    final BeneficiaryListAdapter owner;
    final int position;

    DeleteConfirmListener2(BeneficiaryListAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        messageDialog.closeDialog();
        owner.transactionRefNo = ((BeneficiaryRequest) owner.beneficiaries.get(this.position)).getOrgTransRefNum();
        owner.beneficiaryCode = ((BeneficiaryRequest) owner.beneficiaries.get(this.position)).getBeneficiaryCode();
        owner.deleteBeneficiary(owner.beneficiaryCode);
    }
}
