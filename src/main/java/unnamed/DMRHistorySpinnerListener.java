/*
 * Keeps the DMR history screen's status value equal to the text of the selected status spinner
 * item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.DMRHistoryActivity;

public class DMRHistorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final DMRHistoryActivity activity;

    public DMRHistorySpinnerListener(DMRHistoryActivity activity) {
        this.activity = activity;
    }
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        /* Update value of status based on spinner */
        try
        {
        // With nothing selected, toString() throws. The catch below logs the tag, reports the
        // exception and prints it.
        DMRHistoryActivity.setStatus(activity, DMRHistoryActivity.getStatusSpinner(activity).getSelectedItem().toString());
        }catch (Exception e)
        {
        FirebaseCrash.log(DMRHistoryActivity.TAG);
        FirebaseCrash.report(e);

        e.printStackTrace();
        }
        }

/**
 * Clearing the selection keeps the previous status.
 */
@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
}
