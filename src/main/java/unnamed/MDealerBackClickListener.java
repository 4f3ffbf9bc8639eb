/*
 * Turns a click on the back control into a call to the activity's onBackPressed, so it matches the
 * system back key.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.MDealerPanelActivity;

public class MDealerBackClickListener implements View.OnClickListener
{
    final MDealerPanelActivity activity;

    public MDealerBackClickListener(MDealerPanelActivity activity)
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
