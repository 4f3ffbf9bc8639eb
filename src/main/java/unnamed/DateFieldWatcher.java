/*
 * Text watcher that rechecks a date field on the account fills screen after each edit. The watched
 * view's id chooses the check: the first date input runs checkFromDate, the second runs
 * checkToDate, and any other id does nothing. Any exception from the check is logged to Firebase
 * crash reporting under the activity's tag and printed, so it does not escape the text-change
 * callback.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.activity.AccountFillsActivity;

public class DateFieldWatcher implements TextWatcher {

    /**
     * Parent activity
     */
    final AccountFillsActivity activity;

    /**
     * Date field whose text changes are watched
     */
    private View view;

    public DateFieldWatcher(AccountFillsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            switch (view.getId()) {
                case R.id.inputDate1:
                    activity.checkFromDate(activity);
                    break;
                case R.id.inputDate2:
                    activity.checkToDate(activity);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrash.log(AccountFillsActivity.TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
