package unnamed;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.alrotia.net.activity.DMRHistoryActivity;

public class DMRHistorySubmitCallback implements OnRefreshListener {
    final DMRHistoryActivity activity;

    public DMRHistorySubmitCallback(DMRHistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        // The to-date is only checked if the from-date passes. A fetch with the DMR action
        // and sub-action the screen uses runs only when both are valid.
        if (DMRHistoryActivity.checkFromDate(activity) && DMRHistoryActivity.checkToDate(activity)) {

            // If data is confirmed, Submitting details to fetch report
            DMRHistoryActivity.fetchHistory(activity, AppConstants.ACTION_DMR,
                    AppConstants.SUB_ACTION_DMR,
                    DMRHistoryActivity.getFromDateInput(activity).getText().toString().trim(),
                    DMRHistoryActivity.getToDateInput(activity).getText().toString().trim(), "", "",
                    AppConstants.SHOW_PROGRESS_FLAG);
        } else {
            // No fetch runs on this path, so the refresh indicator has to be stopped here or it
            // keeps spinning.
            DMRHistoryActivity.getSwipeRefresh(activity).setRefreshing(false);
        }
    }
}
