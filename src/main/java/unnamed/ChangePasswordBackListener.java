/*
 * Click handler that makes a tap on its view act like the system Back key in the change-password
 * activity.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.ChangePasswordActivity;

public class ChangePasswordBackListener implements View.OnClickListener {

    final ChangePasswordActivity activity;

    public ChangePasswordBackListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
