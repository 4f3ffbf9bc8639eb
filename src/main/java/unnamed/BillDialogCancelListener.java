/*
 * Click listener that dismisses the dialog it was given when its view is tapped, closing it
 * without starting other work.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alrotia.net.activity.ViewBillActivity;

public class BillDialogCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final ViewBillActivity activity;

    public BillDialogCancelListener(final ViewBillActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
