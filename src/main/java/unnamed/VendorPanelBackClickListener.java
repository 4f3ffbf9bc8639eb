/*
 * Calls the vendor panel activity's onBackPressed whenever its view is tapped, so the view behaves
 * as a back control.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.VendorPanelActivity;

public class VendorPanelBackClickListener implements View.OnClickListener {
    final VendorPanelActivity activity;

    public VendorPanelBackClickListener(VendorPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
