package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.CreditandDebitActivity;

/**
 * Keeps the selected user name and its looked-up user id in step with the spinner.
 */
public class CreditDebitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CreditandDebitActivity activity;

    public CreditDebitSpinnerListener(CreditandDebitActivity activity) {
        this.activity = activity;
    }
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        /* Update selected user based on spinner */
        try
        {
        CreditandDebitActivity.setSelectedUser(activity, CreditandDebitActivity.getUserSpinner(activity).getSelectedItem().toString());
        // The id lookup only runs once the user names are loaded. Before that, the name is stored
        // but the old id remains.
        if(CreditandDebitActivity.getUserNames(activity) != null)
        {
                                // Update user id based on user name
                                // The id is found from the display name, so two users with the
                                // same name cannot be told apart here.
                                CreditandDebitActivity.setUserId(activity, BillInfo.getCreditDebitUserId(activity.context, CreditandDebitActivity.getSelectedUser(activity)));
        }
        }catch (Exception e)
        {
        // Errors are reported to crash reporting and swallowed, so one bad selection does not
        // close the screen.
        FirebaseCrash.log(CreditandDebitActivity.TAG);
        FirebaseCrash.report(e);

        e.printStackTrace();
        }
        }

@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
        }
