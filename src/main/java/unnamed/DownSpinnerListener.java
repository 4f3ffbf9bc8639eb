package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.DownActivity;

/**
 * Keeps the selected user name and its looked-up user id in step with the spinner.
 */
public class DownSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DownActivity activity;

    public DownSpinnerListener(DownActivity activity) {
        this.activity = activity;
    }
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        /* Update selected user based on spinner */
        try
        {
        DownActivity.setSelectedUser(activity, DownActivity.getUserSpinner(activity).getSelectedItem().toString());
        // The id lookup only runs once the user names are loaded. Before that, the name is stored
        // but the old id remains.
        if(DownActivity.getUserNames(activity) != null)
        {
                         /* Getting id based on name */
                         // The id is found from the display name, so two users with the same name
                         // resolve to one id.
                         DownActivity.setUserId(activity, BillInfo.getDownUserId(activity.context, DownActivity.getSelectedUser(activity)));
        }
        }catch (Exception e)
        {
        // Errors are reported and swallowed, so a bad selection does not close the screen.
        FirebaseCrash.log(DownActivity.simpleName);
        FirebaseCrash.report(e);

        e.printStackTrace();
        }
        }

@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
}
