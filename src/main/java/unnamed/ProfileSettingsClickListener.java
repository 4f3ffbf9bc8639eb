/*
 * Opens the system app-details settings page for this app, built as a package: URI from the
 * profile activity's package name.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alrotia.net.activity.ProfileActivity;

public class ProfileSettingsClickListener implements View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileSettingsClickListener(ProfileActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
	activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

}
