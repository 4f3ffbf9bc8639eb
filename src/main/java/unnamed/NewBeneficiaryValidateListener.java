/*
 * Confirm handler for the validate dialog. It closes the dialog, builds sender and receiver ids
 * from the form, and asks the fragment to validate the beneficiary.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class NewBeneficiaryValidateListener implements SweetAlertDialog.OnSweetClickListener {
    final RblCreateBeneFragment fragment;

    NewBeneficiaryValidateListener(RblCreateBeneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // Request values are sent as "name_mobile" and "ifsc_account"
        String senderId = this.fragment.nameInput.getText().toString().trim() + "_" + this.fragment.mobileInput.getText().toString().trim();
        // Values are read when the user confirms, so edits made while the dialog was open are
        // included; name "ab" and mobile "0123456789" give "ab_0123456789".
        String receiverId = this.fragment.ifscInput.getText().toString().trim() + "_" + this.fragment.accountNumberInput.getText().toString().trim();
        this.fragment.validateBeneficiary(fragment.usernameInput.getText().toString().trim(), fragment.transferType, fragment.transferSubType, senderId, receiverId);
    }
}
