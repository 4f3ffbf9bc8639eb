/*
 * Each time the timer fires, posts an OtpFillRunnable to the given Handler, so the UI work runs on
 * that handler's thread rather than the timer's background thread.
 */
package unnamed;

import android.os.Handler;

import com.alrotia.net.activity.OTPActivity;

import java.util.TimerTask;

public class OtpCountdownTask extends TimerTask
{
    final OTPActivity activity;
    final Handler handler;

    public OtpCountdownTask(OTPActivity activity, Handler handler)
    {
	super();
	this.activity = activity;
	this.handler = handler;
    }

    @Override
    public void run()
    {
	handler.post(new OtpFillRunnable(this));
    }
}
