package unnamed;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.alrotia.net.activity.AccountFillsActivity;

/**
 * On pull-to-refresh, requests account fills for the date range entered on the screen.
 */
public class AccountFillsSubmitListener implements OnRefreshListener {

    final AccountFillsActivity activity;

    public AccountFillsSubmitListener(AccountFillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        /** Check the two chosen dates **/
        if ( !activity.checkFromDate(activity) || !activity.checkToDate(activity) ) {
            // No request is made here, so the spinner must be stopped, or it keeps spinning.
            activity.getSwipeRefreshLayout(activity).setRefreshing(false);
            return;
        }

        /** Get the start date **/
        String startDate = activity.getFromDateInput(activity).getText().toString().trim();

        /** Get the end date **/
        String endDate = activity.getToDateInput(activity).getText().toString().trim();

        /** Request details of fills for this date range **/
        activity.sendFillsRequest(activity, AppConstants.DEFAULT_SEARCH_BY, AppConstants.DEFAULT_SEARCH_VALUE, startDate, endDate);
    }
}
