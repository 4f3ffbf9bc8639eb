/*
 * Dismisses the given dialog each time the view it is set on is tapped; the tap starts nothing
 * else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alrotia.net.activity.ViewBillActivity;

public class BillDialogOkListener implements View.OnClickListener {
    final Dialog dialog;
    final ViewBillActivity activity;

    public BillDialogOkListener(final ViewBillActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
