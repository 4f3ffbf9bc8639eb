/*
 * Click listener that calls the splash screen's retryWhenOnline each time its view is tapped.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.SplashScreenActivity;

public class SplashRefreshClickListener implements View.OnClickListener {
    final SplashScreenActivity splashScreenActivity;

    public SplashRefreshClickListener(SplashScreenActivity splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    @Override
    public void onClick(View v) {
        splashScreenActivity.retryWhenOnline();
    }
}
