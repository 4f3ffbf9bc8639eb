/*
 * Click handler that makes a tap on its view act like the system Back key in the create-user
 * activity.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.CreateUserActivity;

public class CreateUserBackListener implements View.OnClickListener {

    final CreateUserActivity activity;

    public CreateUserBackListener(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
