/*
 * Date-picker callback that writes the chosen start date, formatted with the app's date pattern,
 * into the from-date field and stores the year, month and day on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.AccountFillsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AccountFillsActivity activity;

    public StartDateSetListener(AccountFillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months run from zero, so this shifts them to 1–12 for the month/day/year
        // string that Date(String) parses; e.g. month 11 and day 3 give 12/3 followed by the year.
        month = month + 1;
        String dateStr = month + "/" + day + "/" + year;
        Date date = new Date(dateStr);
        SimpleDateFormat formatter = new SimpleDateFormat(AppConstants.DATE_FORMAT);
        String dateString = formatter.format(date);
        activity.getFromDateInput(activity).setText(dateString);

        /** Set the start date **/
        activity.setFromYear(activity, year);
        // Subtract again so the stored month is back in the picker's zero-based form, which the
        // activity keeps for the start date.
        activity.setFromMonth(activity, month - 1);
        activity.setFromDay(activity, day);
    }
}
