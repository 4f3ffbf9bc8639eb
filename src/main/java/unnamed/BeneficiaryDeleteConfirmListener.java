/*
 * On Yes, closes the delete confirmation dialog and stores the row's reference number and
 * beneficiary code on the adapter. It then asks the adapter to delete that beneficiary.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class BeneficiaryDeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final BeneficiaryListAdapter owner;
    final int position;

    BeneficiaryDeleteConfirmListener(BeneficiaryListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
        owner.transactionRefNo = ((BeneficiaryRequest) owner.beneficiaries.get(this.position)).getOrgTransRefNum();
        owner.beneficiaryCode = ((BeneficiaryRequest) owner.beneficiaries.get(this.position)).getBeneficiaryCode();
        // Only the code is sent, but both fields are set first because onResponse reads them when
        // the reply arrives.
        owner.deleteBeneficiary(owner.beneficiaryCode);
    }
}
