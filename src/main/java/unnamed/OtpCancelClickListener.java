/*
 * Cancels the activity's countdown timer first, then leaves the OTP screen through onBackPressed.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.OTPActivity;

public class OtpCancelClickListener implements View.OnClickListener
{
    final OTPActivity activity;

    public OtpCancelClickListener(OTPActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
	OTPActivity.getCountdownTimer(activity).cancel();
	activity.onBackPressed();
    }
}
