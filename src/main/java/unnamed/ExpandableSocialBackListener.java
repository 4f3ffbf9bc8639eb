/*
 * Click listener for the social list screen that hides the soft keyboard and then goes back, as a
 * back press would.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.alrotia.net.activity.ExpandableSocialListViewActivity;

public class ExpandableSocialBackListener implements View.OnClickListener {
    final ExpandableSocialListViewActivity activity;

    public ExpandableSocialBackListener(ExpandableSocialListViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The keyboard is set to hidden before leaving the screen.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.onBackPressed();
    }
}
