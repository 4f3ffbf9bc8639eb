/*
 * Each time the user picks an entry, stores the status spinner's selection, as text, on the
 * history screen. Clearing the selection is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.HistoryActivity;

public class HistorySpinnerListener implements AdapterView.OnItemSelectedListener
{
    final HistoryActivity activity;


    public HistorySpinnerListener(HistoryActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,final int pos, long id)
    {
	try
	{
	    // The text comes from the spinner's selected item, not from pos. Any exception is logged
	    // under the history tag and reported instead of being thrown.
	    HistoryActivity.setStatus(activity, HistoryActivity.getStatusSpinner(activity).getSelectedItem().toString());
	}
	catch (Exception e)
	{
	    FirebaseCrash.log(HistoryActivity.TAG);
	    FirebaseCrash.report(e);
	    e.printStackTrace();
	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
