/*
 * Radio-group listener that records the chosen gender on the sender-creation activity as the
 * string MALE or FEMALE.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;

public class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RBLCreateSenderActivity activity;

    public GenderChangeListener(RBLCreateSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the selection is cleared, leaves the stored
        // gender unchanged.
        if (checkedId == R.id.male) {
            RBLCreateSenderActivity.setGender(activity, "MALE");
        } else if (checkedId == R.id.female) {
            RBLCreateSenderActivity.setGender(activity, "FEMALE");
        }
    }
}
