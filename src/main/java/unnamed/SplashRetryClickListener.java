package unnamed;

import android.view.View;

import com.alrotia.net.activity.SplashScreenActivity;

public class SplashRetryClickListener implements View.OnClickListener {
    final SplashScreenActivity splashScreenActivity;

    public SplashRetryClickListener(SplashScreenActivity splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    @Override
    public void onClick(View v) {
        // A retry tap opens the settings dialog instead of reconnecting directly.
        SplashScreenActivity.showSettingsDialog(splashScreenActivity);
    }
}
