/*
 * Date picker callback for the DMR account fills screen. It writes the chosen date into the
 * to-date field in the app's date format and stores its parts on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.activity.DMRAccountFillsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DMRAccountFillsToDateListener implements DatePickerDialog.OnDateSetListener {
    final DMRAccountFillsActivity activity;

    public DMRAccountFillsToDateListener(DMRAccountFillsActivity activity) {
        this.activity = activity;
    }

@Override
public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

        // Parsing selected date based on user input
        Date d=new Date((monthOfYear+1)+"/"+dayOfMonth+"/"+year);

        // Updating report date based on value
        DMRAccountFillsActivity.getToDateInput(activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(d));
            // The month is stored zero-based, as the picker gives it, while the parsed string
            // above uses month + 1.
            DMRAccountFillsActivity.setToYear(activity, year);
            DMRAccountFillsActivity.setToMonth(activity, monthOfYear);
            DMRAccountFillsActivity.setToDay(activity, dayOfMonth);

        }
        }
