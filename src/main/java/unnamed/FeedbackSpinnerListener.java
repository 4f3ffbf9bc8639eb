/*
 * Each time the user picks an entry, copies the feedback spinner's current selection, as text,
 * into the feedback screen. Clearing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.FeedbackActivity;

public class FeedbackSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final FeedbackActivity activity;


    public FeedbackSpinnerListener(FeedbackActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,final int pos, long id)
    {
	try
	{
	    // Reads the spinner's selected item rather than the pos argument. A null selection makes
	    // toString throw, and the catch logs and reports that.
	    FeedbackActivity.setSelectedCategory(activity, FeedbackActivity.getFeedbackSpinner(activity).getSelectedItem().toString());
	}
	catch (Exception e)
	{
	    FirebaseCrash.log(FeedbackActivity.TAG);
	    FirebaseCrash.report(e);
	    e.printStackTrace();
	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
