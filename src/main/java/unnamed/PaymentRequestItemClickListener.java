/*
 * Receives row taps from the payment request list; the handler body is empty, so a tap changes
 * nothing and the activity reference is only stored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.UserPaymentRequestActivity;

public class PaymentRequestItemClickListener implements AdapterView.OnItemClickListener {

        final UserPaymentRequestActivity activity;

    public PaymentRequestItemClickListener(UserPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
