package unnamed;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.alrotia.net.activity.DMRAccountFillsActivity;

public class DMRAccountFillsSubmitCallback implements OnRefreshListener {
    final DMRAccountFillsActivity activity;

    public DMRAccountFillsSubmitCallback(DMRAccountFillsActivity activity) {
        this.activity = activity;
    }

@Override
public void onRefresh(){

        // The to-date is only checked if the from-date passes. A report is fetched only when both
        // pass, with the DMR action and sub-action the screen uses.
        if (DMRAccountFillsActivity.checkFromDate(activity) && DMRAccountFillsActivity.checkToDate(activity)) {

        // If data is confirmed, Submitting details to fetch report
        DMRAccountFillsActivity.fetchFills(activity, AppConstants.ACTION_DMR,
        AppConstants.SUB_ACTION_DMR,
        DMRAccountFillsActivity.getFromDateInput(activity).getText().toString().trim(),
        DMRAccountFillsActivity.getToDateInput(activity).getText().toString().trim());
        } else {
        // No fetch runs on this path, so the refresh indicator has to be stopped here or it keeps
        // spinning.
        DMRAccountFillsActivity.getSwipeRefresh(activity).setRefreshing(false);
        }
        }
        }
