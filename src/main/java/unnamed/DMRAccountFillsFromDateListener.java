/*
 * Date picker callback for the DMR account fills screen. It writes the chosen date into the
 * from-date field in the app's date format and stores the year, month and day on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.DMRAccountFillsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DMRAccountFillsFromDateListener implements DatePickerDialog.OnDateSetListener {
    final DMRAccountFillsActivity activity;

    public DMRAccountFillsFromDateListener(DMRAccountFillsActivity activity) {
        this.activity = activity;
    }

    /**
     * The picker's month is zero-based, so the parsed string adds one. A picked month of 0 becomes
     * "1/" in the string.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

        // Parsing selected date based on user input
        Date d = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

        // Updating report date based on value
        DMRAccountFillsActivity.getFromDateInput(activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(d));
        // The stored month stays zero-based, as the picker gave it, unlike the month in the parsed
        // string.
        DMRAccountFillsActivity.setFromYear(activity, year);
        DMRAccountFillsActivity.setFromMonth(activity, monthOfYear);
        DMRAccountFillsActivity.setFromDay(activity, dayOfMonth);
        }
        }
