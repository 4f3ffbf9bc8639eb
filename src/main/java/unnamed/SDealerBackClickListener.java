/*
 * Routes taps on its view to the panel activity's onBackPressed, so the view acts like the system
 * back key on that screen.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.SDealerPanelActivity;

public class SDealerBackClickListener implements View.OnClickListener {
    final SDealerPanelActivity sDealerPanelActivity;

    public SDealerBackClickListener(SDealerPanelActivity sDealerPanelActivity) {
        this.sDealerPanelActivity = sDealerPanelActivity;
    }

    @Override
    public void onClick(View v) {
        sDealerPanelActivity.onBackPressed();
    }
}
