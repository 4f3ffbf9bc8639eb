/*
 * Text watcher for the DMR history date inputs. After every edit it runs the date check that
 * belongs to the input it watches.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.activity.DMRHistoryActivity;

public class DMRHistoryTextWatcher implements TextWatcher {

    /**
     * The watched input; its id chooses between the from-date and to-date checks.
     */
    private View view;
    final DMRHistoryActivity activity;

    public DMRHistoryTextWatcher(DMRHistoryActivity activity, View view) {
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
        // An exception from a check is reported to crash reporting with the screen's tag and
        // printed, so editing the text does not throw.
        try
        {
            // Validating the changed date input
            switch (view.getId()) {
                // The check returns a boolean, which is ignored here; the call matters only for
                // what the check does on the screen.
                case R.id.inputDate1:
                    DMRHistoryActivity.checkFromDate(activity);
                    break;
                // Ids other than these two run no check.
                case R.id.inputDate2:
                    DMRHistoryActivity.checkToDate(activity);
                    break;
            }
        }catch (Exception e)
        {
            FirebaseCrash.log(DMRHistoryActivity.TAG);
            FirebaseCrash.report(e);

            e.printStackTrace();
        }

        }
}
