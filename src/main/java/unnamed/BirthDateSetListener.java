/*
 * Takes a date chosen in a date picker dialog, writes it into the activity's birth-date field in
 * the app's date format, and stores the year, month and day on the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RBLCreateSenderActivity activity;

    public BirthDateSetListener(RBLCreateSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added to build a month/day/year string; for
        // example, 2 February 1990 arrives as month 1 and becomes "2/2/1990".
        Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppConstants.DATE_FORMAT);

        RBLCreateSenderActivity.getBirthInput(activity).setText(simpleDateFormat.format(date));
        // Moves the cursor to the end of the text that was just set.
        RBLCreateSenderActivity.getBirthInput(activity).setSelection(RBLCreateSenderActivity.getBirthInput(activity).getText().length());

        RBLCreateSenderActivity.setYear(activity, year);
        // The month is stored zero-based as the picker gave it, unlike in the string built above.
        RBLCreateSenderActivity.setMonth(activity, monthOfYear);
        RBLCreateSenderActivity.setDay(activity, dayOfMonth);
    }
}
