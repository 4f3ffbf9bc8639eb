/*
 * Copies each bank spinner selection into the form fragment. It stores the label and the id that
 * the fragment later submits as its bank parameter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class BankSelectListener implements AdapterView.OnItemSelectedListener {
    final PaymentRequestFormFragment fragment;

    BankSelectListener(PaymentRequestFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        try {
            fragment.selectedBank = fragment.bankSpinner.getSelectedItem().toString();
            // With no bank list built, or the placeholder label picked, the id becomes an empty
            // string instead of a helper lookup, so the request still carries a bank value.
            if (fragment.bankList != null && !fragment.selectedBank.equals(fragment.defaultBank))
                fragment.selectedBankId = fragment.paymentHelper.getBankId(fragment.activity, fragment.selectedBank);
            else fragment.selectedBankId = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.

    }
}
