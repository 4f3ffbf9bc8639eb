/*
 * Click handler that forwards any click on its view to the tabs activity's onBackPressed, so the
 * view works as a back button.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.rbldmr.activity.RBLTabsActivity;

public class TabsBackClickListener implements View.OnClickListener {
    final RBLTabsActivity activity;

    public TabsBackClickListener(RBLTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
