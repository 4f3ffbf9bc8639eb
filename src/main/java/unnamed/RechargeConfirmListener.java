package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for the recharge dialog. It splits an optional operator prefix off the typed
 * number and submits.
 */
class RechargeConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final PostpaidRechargeFragment fragment;
    RechargeConfirmListener(PostpaidRechargeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        String operatorPrefix = "", mobileNo = "";
        // Input "12-9876543210" gives prefix "12" and number "9876543210", and "12-" an empty
        // number. Anything after a second dash is dropped. Without a dash, the prefix is "" and
        // the whole text is sent as the number.
        if (fragment.mobileInput.getText().toString().trim().contains("-")) {
            String[] prefixSplit = fragment.mobileInput.getText() .toString().trim().split("-", -1);
            operatorPrefix = prefixSplit[0];
            mobileNo = prefixSplit[1];
            fragment.submitRecharge(mobileNo, fragment.amountInput.getText() .toString().trim(), fragment.selectedOperatorId,
                    operatorPrefix,fragment.acNumberInput.getText().toString().trim());
        } else {
            fragment.submitRecharge(fragment.mobileInput.getText().toString().trim(),
                    fragment.amountInput.getText() .toString().trim(),
                    fragment.selectedOperatorId, operatorPrefix,fragment.acNumberInput.getText().toString().trim());
        }
    }
}
