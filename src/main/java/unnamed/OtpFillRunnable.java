/*
 * Copies a stored OTP into the OTP screen's input field and stops the countdown.
 */
package unnamed;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.OTPActivity;

class OtpFillRunnable implements Runnable
{
    final OtpCountdownTask task;

    OtpFillRunnable(OtpCountdownTask task)
    {
	this.task = task;
    }

    @Override
    public void run()
    {
	try
	{
	    // A null value or the value "1" is skipped. Any other value is written into the field, the
	    // cursor is moved to the end of the text, and the countdown is cancelled.
	    if (AppData.otpStore.getOtp() != null && !AppData.otpStore.getOtp().equals("1"))
	    {
		OTPActivity.getOtpInput(task.activity).setText(AppData.otpStore.getOtp());
		OTPActivity.getOtpInput(task.activity).setSelection(OTPActivity.getOtpInput(task.activity).getText().length());
		OTPActivity.getCountdownTimer(task.activity).cancel();
	    }
	}
	catch (Exception e)
	{
	    // On any exception the countdown is cancelled as well, before the error is logged and
	    // reported.
	    OTPActivity.getCountdownTimer(task.activity).cancel();
	    FirebaseCrash.log(OTPActivity.getTag());
	    FirebaseCrash.report(e);
	    e.printStackTrace();
	}
    }
}
