/*
 * Receives the date picked for the end of a report range, shows it in the to-date view and stores
 * year, month and day on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.ReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportEndDateListener implements DatePickerDialog.OnDateSetListener {
    final ReportActivity reportActivity;

    public ReportEndDateListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months start at 0, so 1 is added for the month/day/year text; month 0
            // with day 5 gives "1/5/" then the year. The stored month stays 0-based.
            Date date = new Date(month + 1 + "/" + day + "/" + year);
            ReportActivity.getDateToView(reportActivity).setText(
                    new SimpleDateFormat(AppConstants.DATE_FORMAT).format(date));
            ReportActivity.setToYear(reportActivity, year);
            ReportActivity.setToMonth(reportActivity, month);
            ReportActivity.setToDay(reportActivity, day);
    }
}
