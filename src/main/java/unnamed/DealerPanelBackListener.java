/*
 * Click listener that sends a view click to the dealer panel screen's back handling, as a back
 * press would.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.DealerPanelActivity;

public class DealerPanelBackListener implements View.OnClickListener {
    final DealerPanelActivity activity;

    public DealerPanelBackListener(DealerPanelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
