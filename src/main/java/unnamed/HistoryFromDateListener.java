/*
 * Writes the date picked for the start of the range into the history screen's start field, then
 * stores the chosen year, month and day on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.HistoryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryFromDateListener implements DatePickerDialog.OnDateSetListener
{
    final HistoryActivity activity;

    public HistoryFromDateListener(HistoryActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view,final int year,final int monthOfYear,final int dayOfMonth)
    {
	// The picker's month is zero-based, so one is added to build a month/day/year string:
	// monthOfYear 2 with dayOfMonth 5 gives "3/5/" followed by the year. The stored start month
	// keeps the zero-based 2.
	Date date = new Date(String.valueOf(monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
	HistoryActivity.getStartDateInput(activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(date));
	HistoryActivity.setStartYear(activity, year);
	HistoryActivity.setStartMonth(activity, monthOfYear);
	HistoryActivity.setStartDay(activity, dayOfMonth);
    }
}
