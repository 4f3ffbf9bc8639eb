/*
 * Forwards taps on its view to the payment request activity's onBackPressed, giving that screen an
 * on-screen back control.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.UserPaymentRequestActivity;

public class UserPaymentRequestBackClickListener implements View.OnClickListener {
    final UserPaymentRequestActivity activity;

    public UserPaymentRequestBackClickListener(UserPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
