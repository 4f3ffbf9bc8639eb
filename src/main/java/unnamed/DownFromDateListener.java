/*
 * Date picker callback for the down report screen. It fills the from-date field in the app's date
 * format and stores the picked year, month and day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.DownActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownFromDateListener implements DatePickerDialog.OnDateSetListener {
    final DownActivity activity;

    public DownFromDateListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // Parsing selected date based on user input
        Date d = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

        // Updating report date based on value
        DownActivity.getFromDateField(activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(d));
        // The stored month is zero-based, as the picker gives it; the parsed string above uses
        // month + 1.
        DownActivity.setFromYear(activity, year);
        DownActivity.setFromMonth(activity, monthOfYear);
        DownActivity.setFromDay(activity, dayOfMonth);
    }
}
