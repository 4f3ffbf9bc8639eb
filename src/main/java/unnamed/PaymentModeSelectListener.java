/*
 * Copies each payment-mode spinner selection into the form fragment: the label always, and the id
 * the fragment submits as the payment mode once a mode list exists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class PaymentModeSelectListener implements AdapterView.OnItemSelectedListener {
    final PaymentRequestFormFragment fragment;
    PaymentModeSelectListener(PaymentRequestFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        try {
            fragment.selectedPaymentMode = fragment.paymentModeSpinner.getSelectedItem().toString();
            // Without a mode list the previous id is kept, null at first, and validatePaymentId
            // then refuses the form.
            if (fragment.paymentModes != null)
                fragment.selectedPaymentId = fragment.paymentHelper.getPaymentModeId(fragment.activity, fragment.selectedPaymentMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.

    }
}
