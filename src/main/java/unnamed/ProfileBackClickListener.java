/*
 * Makes a click on the profile screen's back control call onBackPressed, so it acts like the
 * system back key.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.ProfileActivity;

public class ProfileBackClickListener implements View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileBackClickListener(ProfileActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
	activity.onBackPressed();
    }
}
