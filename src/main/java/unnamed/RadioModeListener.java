/*
 * Maps the checked radio button to the transfer mode the form fragment sends with each payment
 * request. Any other button id leaves the current mode unchanged.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alrotia.net.R;

class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
    final PaymentRequestFormFragment fragment;
RadioModeListener(PaymentRequestFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId==R.id.main) {
            fragment.transferMode="main";
        }
        else if (checkedId==R.id.dmr) {
            fragment.transferMode="dmr";
        }

    }
}
