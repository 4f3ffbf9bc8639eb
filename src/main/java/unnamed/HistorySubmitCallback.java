package unnamed;

import com.alrotia.net.activity.HistoryActivity;

/**
 * Refresh handler for the history screen: searches the entered date range.
 */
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
	// && skips the end-date check when the start date fails. Both dates are trimmed before
	// sending.
	if (HistoryActivity.isStartDateValid(activity) && HistoryActivity.isEndDateValid(activity))
	{
	    HistoryActivity.performSearch(activity, AppConfig.historyRequestKey, AppConfig.historyRequestId, HistoryActivity.getStartDateInput(activity).getText().toString().trim(),HistoryActivity.getEndDateInput(activity).getText().toString().trim(), "", "", AppConfig.historyRequestType);
	}
	else
	{
	    HistoryActivity.getRefreshLayout(activity).a(false);
	}
    }
}
