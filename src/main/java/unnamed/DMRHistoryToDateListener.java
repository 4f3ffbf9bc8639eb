/*
 * Date picker callback for the DMR history screen. It fills the to-date field in the app's date
 * format and saves the year, month and day on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.DMRHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DMRHistoryToDateListener implements DatePickerDialog.OnDateSetListener {
    final DMRHistoryActivity activity;

    public DMRHistoryToDateListener(DMRHistoryActivity activity) {
        this.activity = activity;
    }
@Override
public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

        // Parsing selected date based on user input
        Date d=new Date((monthOfYear+1)+"/"+dayOfMonth+"/"+year);

        // Updating report date based on value
        DMRHistoryActivity.getToDateInput(activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(d));
        // The month is kept zero-based, as the picker gives it; the parsed string above adds one.
        DMRHistoryActivity.setToYear(activity, year);
        DMRHistoryActivity.setToMonth(activity, monthOfYear);
        DMRHistoryActivity.setToDay(activity, dayOfMonth);
        }
}
