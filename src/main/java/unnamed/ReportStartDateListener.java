/*
 * Receives the date picked for the start of a report range, writes it formatted into the from-date
 * view and keeps its parts on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.ReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportStartDateListener implements DatePickerDialog.OnDateSetListener {

    final ReportActivity reportActivity;

    public ReportStartDateListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's 0-based month is raised by 1 for the month/day/year text the Date
            // constructor parses, then shown with AppConstants.DATE_FORMAT; setFromMonth still
            // gets the raw 0-based value.
            Date date = new Date(month + 1 + "/" + day + "/" + year);
            ReportActivity.getDateFromView(reportActivity).setText(
                    new SimpleDateFormat(AppConstants.DATE_FORMAT).format(date));
            ReportActivity.setFromYear(reportActivity, year);
            ReportActivity.setFromMonth(reportActivity, month);
            ReportActivity.setFromDay(reportActivity, day);
    }
}
