/*
 * Pull-to-refresh handler for the down report screen. It requests the report only when both dates
 * are valid and a user is selected, and otherwise stops the refresh indicator.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alrotia.net.activity.DownActivity;

public class DownSubmitCallback implements SwipeRefreshLayout.OnRefreshListener {
    final DownActivity activity;

    public DownSubmitCallback(DownActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        // The checks run in order and stop at the first failure: the to-date is checked only if
        // the from-date passes, and the user only if both dates pass. The from and to values are
        // the trimmed text of the fields.
        if (DownActivity.isFromDateValid(activity) && DownActivity.isToDateValid(activity) && DownActivity.isUserSelected(activity)) {
            // If data is confirmed, Submitting details to fetch report
           DownActivity.requestReport(activity, AppConstants.REPORT_URL,
                    AppConstants.REPORT_TYPE,
                    DownActivity.getFromDateField(activity).getText().toString().trim(),
                    DownActivity.getToDateField(activity).getText().toString().trim(),
                   DownActivity.getUserId(activity),
                    AppConstants.REPORT_FILTER);
        } else {
            // Turns off the refresh indicator, so a rejected pull does not leave it spinning.
            DownActivity.getSwipeRefresh(activity).setRefreshing(false);
        }
    }

}
