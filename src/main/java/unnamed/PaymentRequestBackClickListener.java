/*
 * Makes the payment request screen's back control call onBackPressed, so it behaves like the
 * system back key.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.PaymentRequestActivity;

public class PaymentRequestBackClickListener implements View.OnClickListener
{
    final PaymentRequestActivity activity;

    public PaymentRequestBackClickListener(PaymentRequestActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
	activity.onBackPressed();
    }
}
