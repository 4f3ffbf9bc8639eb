package unnamed;

import com.alrotia.net.activity.DMRHistoryActivity;

public class DMRHistorySubmitCallback implements OnRefreshListener {
    final DMRHistoryActivity activity;

    public DMRHistorySubmitCallback(DMRHistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSubmit() {
        // The to-date is only checked if the from-date passes. A fetch from REPORT_OFFSET with
        // REPORT_LIMIT rows and REPORT_FILTER runs only when both are valid.
        if (DMRHistoryActivity.checkFromDate(activity) && DMRHistoryActivity.checkToDate(activity)) {

            // If data is confirmed, Submitting details to fetch report
            DMRHistoryActivity.fetchHistory(activity, AppConstants.REPORT_OFFSET,
                    AppConstants.REPORT_LIMIT,
                    DMRHistoryActivity.getFromDateInput(activity).getText().toString().trim(),
                    DMRHistoryActivity.getToDateInput(activity).getText().toString().trim(), "", "",
                    AppConstants.REPORT_FILTER);
        } else {
            // No fetch runs on this path, so the refresh indicator has to be stopped here or it
            // keeps spinning.
            DMRHistoryActivity.getSwipeRefresh(activity).setRefreshing(false);
        }
    }
}
