/*
 * Sends a click on the main profile screen's back control to onBackPressed, so it acts like the
 * hardware back key.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.MainProfileActivity;

public class MainProfileBackClickListener implements View.OnClickListener
{
    final MainProfileActivity activity;

    public MainProfileBackClickListener(MainProfileActivity activity)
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
