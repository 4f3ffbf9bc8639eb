package unnamed;

class PrepaidConfirmListener implements cmc {

    final PrepaidFragment prepaidFragment;

    PrepaidConfirmListener(PrepaidFragment fragment) {
        prepaidFragment = fragment;
    }

    /**
     * Dismisses first, then sends the current trimmed number and amount with the chosen operator
     * code.
     */
    public void a(cly dialog) {
        dialog.dismiss();
        prepaidFragment.sendRecharge(
                prepaidFragment.numberField.getText().toString().trim(),
                prepaidFragment.amountField.getText().toString().trim(),
                prepaidFragment.operatorCode, "", "");
    }
}
