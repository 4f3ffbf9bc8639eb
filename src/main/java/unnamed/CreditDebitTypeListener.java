/*
 * Radio group listener for the credit and debit screen that sets the request type and relabels the
 * amount field so the label matches the chosen type.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alrotia.net.R;
import com.alrotia.net.activity.CreditandDebitActivity;

public class CreditDebitTypeListener implements RadioGroup.OnCheckedChangeListener {
    final CreditandDebitActivity activity;

    public CreditDebitTypeListener(CreditandDebitActivity activity) {
        this.activity = activity;
    }

@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Credit sets request type 0 and debit sets 1, each with its own label string. A checked
        // id outside these two, such as -1 when the group is cleared, changes nothing.
        if (checkedId == R.id.credit) {
        // Updating Type of request
        CreditandDebitActivity.setRequestType(activity, 0);

        // Update amount label text
        CreditandDebitActivity.getAmountLabel(activity).setText(activity.getResources().getString(R.string.hint_credit_bal));

        } else if (checkedId == R.id.debit) {
        // Updating Type of request
        CreditandDebitActivity.setRequestType(activity, 1);

        // Update amount label text
        CreditandDebitActivity.getAmountLabel(activity).setText(activity.getResources().getString(R.string.hint_debit_bal));
        }
        }

        }
