/*
 * Back control for the bill screen: it sets the window's soft input mode to keep the keyboard
 * hidden, then calls the activity's onBackPressed.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.alrotia.net.activity.ViewBillActivity;

public class ViewBillBackClickListener implements View.OnClickListener {
    final ViewBillActivity activity;

    public ViewBillBackClickListener(ViewBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.onBackPressed();
    }
}
