/*
 * Timer task fired when the splash connection wait ends; it cancels the activity's connect timer
 * and hands the follow-up to SplashTimeoutRunnable on the UI thread.
 */
package unnamed;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.SplashScreenActivity;

import java.util.TimerTask;

public class SplashTimeoutTask extends TimerTask {

        final SplashScreenActivity splashScreenActivity;

    public SplashTimeoutTask(SplashScreenActivity splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    @Override
    public void run() {
        try {
            // Cancelling the connect timer discards its remaining scheduled tasks; the view work
            // is posted because run is called on the timer's background thread.
            SplashScreenActivity.getConnectTimer(splashScreenActivity).cancel();
            splashScreenActivity.runOnUiThread(new SplashTimeoutRunnable(this));
        } catch (Exception e) {
            FirebaseCrash.log(SplashScreenActivity.getLogTag());
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

}
