/*
 * Date picker callback for the down report screen. It fills the to-date field in the app's date
 * format and stores the picked parts on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.DownActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownToDateListener implements DatePickerDialog.OnDateSetListener {
final DownActivity activity;

    public DownToDateListener(DownActivity activity) {
        this.activity = activity;
    }
@Override
public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

        // Parsing selected date based on user input
        Date d = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

        // Updating report date based on value
        DownActivity.getToDateField(activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(d));
        // The month stays zero-based, as the picker gives it; only the parsed string adds one.
        DownActivity.setToYear(activity, year);
        DownActivity.setToMonth(activity, monthOfYear);
        DownActivity.setToDay(activity, dayOfMonth);
        }
}
