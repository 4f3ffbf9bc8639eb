/*
 * Runs validation again on one of the history screen's two date fields after each edit. The view
 * given at construction decides whether the start-date check or the end-date check runs.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.activity.HistoryActivity;

public class HistoryDateTextWatcher implements TextWatcher
{
    final HistoryActivity activity;
    private View view;

    public HistoryDateTextWatcher(HistoryActivity activity, View view)
    {
	super();
	this.activity = activity;
	this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
	try
	{
	    // A view other than inputDate1 or inputDate2 runs no check. The boolean each check returns
	    // is not used here.
	    switch (view.getId())
	    {
		case R.id.inputDate1:
		    HistoryActivity.isStartDateValid(activity);
		    break;
		case R.id.inputDate2:
		    HistoryActivity.isEndDateValid(activity);
		    break;
	    }
	}
	catch (Exception e)
	{
	    // If a check throws, the error is logged under the history tag and reported, so editing a
	    // date never crashes the screen.
	    FirebaseCrash.log(HistoryActivity.TAG);
	    FirebaseCrash.report(e);
	    e.printStackTrace();
	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

}
