/*
 * Each time its timer fires, posts a SplashTimerRunnable to the given Handler, moving the retry
 * off the timer thread onto the thread the handler belongs to.
 */
package unnamed;

import android.os.Handler;

import com.alrotia.net.activity.SplashScreenActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {

        final SplashScreenActivity splashScreenActivity;
        final Handler mHandler;

    public SplashTimerTask(SplashScreenActivity splashScreenActivity, Handler mHandler) {
        this.splashScreenActivity = splashScreenActivity;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        mHandler.post(new SplashTimerRunnable(this));
    }

}
