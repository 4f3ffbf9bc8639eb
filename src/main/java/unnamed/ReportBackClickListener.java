/*
 * Makes a click on the report screen's back control call onBackPressed, so it acts like the system
 * back key.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.ReportActivity;

public class ReportBackClickListener implements View.OnClickListener
{
    final ReportActivity activity;

    public ReportBackClickListener(ReportActivity activity)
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
