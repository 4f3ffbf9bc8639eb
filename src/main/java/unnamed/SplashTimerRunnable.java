/*
 * Posted by SplashTimerTask, this retries the splash screen's connection on the handler's thread
 * and sends any failure to the crash log instead of letting it escape.
 */
package unnamed;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.SplashScreenActivity;

class SplashTimerRunnable implements Runnable {
    final SplashTimerTask splashTimerTask;

    SplashTimerRunnable(SplashTimerTask splashTimerTask) {
        this.splashTimerTask = splashTimerTask;
    }
    @Override
    public void run() {
        try {
            SplashScreenActivity.retryConnection(splashTimerTask.splashScreenActivity);
        } catch (Exception e) {
            FirebaseCrash.log(SplashScreenActivity.getLogTag());
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
