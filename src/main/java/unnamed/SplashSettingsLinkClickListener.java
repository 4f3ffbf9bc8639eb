package unnamed;

import android.view.View;

import com.alrotia.net.activity.SplashScreenActivity;

public class SplashSettingsLinkClickListener implements View.OnClickListener {
    final SplashScreenActivity splashScreenActivity;

    public SplashSettingsLinkClickListener(SplashScreenActivity splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    @Override
    public void onClick(View v) {
        // A tap on the Settings link opens the settings dialog; the refresh image is the retry.
        SplashScreenActivity.showSettingsDialog(splashScreenActivity);
    }
}
