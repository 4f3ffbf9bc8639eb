/*
 * On a pull-to-refresh, runs the history search, but only when both date fields pass their checks.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.alrotia.net.activity.HistoryActivity;

public class HistorySubmitCallback implements OnRefreshListener
{
    final HistoryActivity activity;

    public HistorySubmitCallback(HistoryActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
	// The && means the end date is checked only if the start date passes. If either check fails,
	// the refresh indicator is switched off here, because no search starts.
	if (HistoryActivity.isStartDateValid(activity) && HistoryActivity.isEndDateValid(activity))
	{
	    // The trimmed text of the two fields is passed as the range, followed by two empty strings
	    // and the shared loader flag.
	    HistoryActivity.performSearch(activity, AppConstants.HISTORY_TYPE, AppConstants.HISTORY_T_TYPE, HistoryActivity.getStartDateInput(activity).getText().toString().trim(),HistoryActivity.getEndDateInput(activity).getText().toString().trim(), "", "", AppConstants.showLoader);
	}
	else
	{
	    HistoryActivity.getRefreshLayout(activity).setRefreshing(false);
	}
    }
}
