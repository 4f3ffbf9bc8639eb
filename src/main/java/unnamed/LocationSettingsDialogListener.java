/*
 * When the dialog button is clicked, closes the dialog and opens the system location source
 * settings. It starts them for a result, so the login screen gets the result back under request
 * code 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.alrotia.net.activity.LoginActivity;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener
{
    final LoginActivity activity;

    public LocationSettingsDialogListener(LoginActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
	dialog.dismiss();
	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	activity.startActivityForResult(intent, 1);
    }
}
