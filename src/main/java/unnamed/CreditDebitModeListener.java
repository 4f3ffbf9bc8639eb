/*
 * Radio group listener that records the wallet type on the credit and debit screen as the checked
 * button changes: "main" for one button, "dmr" for the other.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alrotia.net.R;
import com.alrotia.net.activity.CreditandDebitActivity;

public class CreditDebitModeListener implements RadioGroup.OnCheckedChangeListener {
    final CreditandDebitActivity activity;

    public CreditDebitModeListener(CreditandDebitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switch wallet type based on selection
            if (checkedId == R.id.main) {
            CreditandDebitActivity.setWalletType(activity, "main");
        } else if (checkedId == R.id.dmr) {
            // Any other checked id, such as -1 when the group is cleared, leaves the wallet type
            // as it was.
            CreditandDebitActivity.setWalletType(activity, "dmr");
        }
        }
    }
