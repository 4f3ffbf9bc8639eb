/*
 * Click handler that makes a tap on its view act like the system Back key in the bank details
 * activity.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.BankDetailsActivity;

public class BankDetailsBackListener implements View.OnClickListener {

    final BankDetailsActivity activity;

    public BankDetailsBackListener(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
