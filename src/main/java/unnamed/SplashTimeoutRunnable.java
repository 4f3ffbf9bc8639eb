/*
 * Runs on the UI thread after the splash timeout: if a network connection exists it retries the
 * connection, otherwise it shows the no-network layout and starts polling.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.SplashScreenActivity;

class SplashTimeoutRunnable implements Runnable {
    final SplashTimeoutTask splashTimeoutTask;

    SplashTimeoutRunnable(SplashTimeoutTask splashTimeoutTask) {
        this.splashTimeoutTask = splashTimeoutTask;
    }

    @Override
    public void run() {
        if (SplashScreenActivity.isNetworkConnected(splashTimeoutTask.splashScreenActivity, splashTimeoutTask.splashScreenActivity))
            SplashScreenActivity.retryConnection(splashTimeoutTask.splashScreenActivity);
        else {
            // Views may be changed here because SplashTimeoutTask posts this runnable to the UI
            // thread.
            SplashScreenActivity.getNoNetLayout(splashTimeoutTask.splashScreenActivity).setVisibility(View.VISIBLE);
            splashTimeoutTask.splashScreenActivity.startPolling();
        }
    }
}
