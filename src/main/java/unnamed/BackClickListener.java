/*
 * Click handler that forwards any click on its view to the sender-creation activity's
 * onBackPressed, so the view works as a back button.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;

public class BackClickListener implements View.OnClickListener {
    final RBLCreateSenderActivity activity;

    public BackClickListener(RBLCreateSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
