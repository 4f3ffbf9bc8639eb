/*
 * Dialog button listener on the splash screen that closes the dialog and opens the system Settings
 * screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.alrotia.net.activity.SplashScreenActivity;

public class SplashSettingsClickListener implements DialogInterface.OnClickListener {
    final SplashScreenActivity splashScreenActivity;

    public SplashSettingsClickListener(SplashScreenActivity splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before Settings starts, so it is already gone when the user
        // returns to the splash screen.
        dialog.dismiss();
        Intent intent = new Intent(
                android.provider.Settings.ACTION_SETTINGS);
        splashScreenActivity.startActivity(intent);
    }
}
