/*
 * Dialog button handler that dismisses the dialog with its animation, then closes the
 * sender-creation screen by finishing the activity held in its context field.
 */
package unnamed;

import android.app.Activity;

import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogFinishCallback implements SweetAlertDialog.OnSweetClickListener {
    final RBLCreateSenderActivity activity;

    public DialogFinishCallback(RBLCreateSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        ((Activity) activity.context).finish();
    }
}
