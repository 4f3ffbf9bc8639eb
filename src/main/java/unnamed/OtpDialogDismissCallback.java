/*
 * Closes the dialog at once, starts the tabs screen and finishes the OTP activity; its body
 * matches OtpDialogConfirmCallback, so both handlers end the OTP flow the same way.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alrotia.net.rbldmr.activity.RBLOTPActivity;
import com.alrotia.net.rbldmr.activity.RBLTabsActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class OtpDialogDismissCallback implements SweetAlertDialog.OnSweetClickListener {
    final RBLOTPActivity activity;

    public OtpDialogDismissCallback(RBLOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        // The new screen is started before finish so the tabs screen replaces this one.
        activity.startActivity(new Intent(activity.context, RBLTabsActivity.class));
        ((Activity) activity.context).finish();
    }
}
