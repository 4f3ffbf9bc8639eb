/*
 * Makes its view act as a back button for the user list screen by calling the activity's
 * onBackPressed on each tap.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.UserListActivity;

public class UserListBackClickListener implements View.OnClickListener {
    final UserListActivity userListActivity;

    public UserListBackClickListener(UserListActivity userListActivity) {
        this.userListActivity = userListActivity;
    }

    @Override
    public void onClick(View v) {
        userListActivity.onBackPressed();
    }

}
