package unnamed;

import android.view.View;

import com.alrotia.net.activity.UserPaymentRequestActivity;

public class PaymentRequestBackClickListener2 implements View.OnClickListener {
    final UserPaymentRequestActivity activity;

    public PaymentRequestBackClickListener2(UserPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the back arrow behaves exactly like the system back key.
        activity.onBackPressed();
    }
}
