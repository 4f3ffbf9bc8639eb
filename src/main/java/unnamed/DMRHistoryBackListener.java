/*
 * Click listener that sends a view click to the DMR history screen's back handling, as a back
 * press would.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.DMRHistoryActivity;

public class DMRHistoryBackListener implements View.OnClickListener {
    final DMRHistoryActivity activity;

    public DMRHistoryBackListener(DMRHistoryActivity activity) {
        this.activity = activity;
    }
@Override
public void onClick(View v) {
        activity.onBackPressed();
        }
}
