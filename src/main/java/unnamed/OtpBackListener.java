/*
 * Back-button handler on the OTP screen: it opens the tabs screen, then finishes the OTP activity
 * through its context so the OTP screen is closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrotia.net.rbldmr.activity.RBLOTPActivity;
import com.alrotia.net.rbldmr.activity.RBLTabsActivity;

public class OtpBackListener implements View.OnClickListener {
    final RBLOTPActivity activity;

    public OtpBackListener(RBLOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, RBLTabsActivity.class));
        ((Activity) activity.context).finish();
    }
}
