/*
 * Confirm handler for the dialog PrepaidFragment.onClick builds. It closes the dialog, then sends
 * the trimmed number and amount with the fragment's current operatorCode.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PrepaidConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final PrepaidFragment prepaidFragment;

    PrepaidConfirmListener(PrepaidFragment fragment) {
        prepaidFragment = fragment;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        // Both extra fields go as empty strings for a prepaid recharge.
        prepaidFragment.sendRecharge(
                prepaidFragment.numberField.getText().toString().trim(),
                prepaidFragment.amountField.getText().toString().trim(),
                prepaidFragment.operatorCode, "", "");
    }
}
