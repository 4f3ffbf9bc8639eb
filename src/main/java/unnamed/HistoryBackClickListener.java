/*
 * Makes a click on the history screen's back control act like the system back key by calling the
 * activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.HistoryActivity;

public class HistoryBackClickListener implements View.OnClickListener
{
    final HistoryActivity activity;

    public HistoryBackClickListener(HistoryActivity activity)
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
