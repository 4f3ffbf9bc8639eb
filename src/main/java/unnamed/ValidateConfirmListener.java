/*
 * On Yes, closes the validate confirmation dialog and stores the row's original reference number
 * and beneficiary code on the adapter. It then asks the adapter to validate them.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ValidateConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final BeneficiaryListAdapter owner;
    final int position;

    ValidateConfirmListener(BeneficiaryListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
        // Both fields are set before the request because onResponse reads them to fill the OTP
        // screen's extras.
        owner.transactionRefNo = ((BeneficiaryRequest) owner.beneficiaries.get(this.position)).getOrgTransRefNum();
        owner.beneficiaryCode = ((BeneficiaryRequest) owner.beneficiaries.get(this.position)).getBeneficiaryCode();
        owner.validateBeneficiary(owner.transactionRefNo, owner.beneficiaryCode);
    }
}
