package unnamed;

import com.alrotia.net.activity.DMRAccountFillsActivity;

public class DMRAccountFillsSubmitCallback implements OnRefreshListener {
    final DMRAccountFillsActivity activity;

    public DMRAccountFillsSubmitCallback(DMRAccountFillsActivity activity) {
        this.activity = activity;
    }

@Override
public void onSubmit(){

        // The to-date is only checked if the from-date passes. A report is fetched only when both
        // pass, starting at REPORT_OFFSET and asking for REPORT_LIMIT rows.
        if (DMRAccountFillsActivity.checkFromDate(activity) && DMRAccountFillsActivity.checkToDate(activity)) {

        // If data is confirmed, Submitting details to fetch report
        DMRAccountFillsActivity.fetchFills(activity, AppConstants.REPORT_OFFSET,
        AppConstants.REPORT_LIMIT,
        DMRAccountFillsActivity.getFromDateInput(activity).getText().toString().trim(),
        DMRAccountFillsActivity.getToDateInput(activity).getText().toString().trim());
        } else {
        // No fetch runs on this path, so the refresh indicator has to be stopped here or it keeps
        // spinning.
        DMRAccountFillsActivity.getSwipeRefresh(activity).setRefreshing(false);
        }
        }
        }
