/*
 * Handles taps on rows of the user list; the method body is empty, so selecting a row triggers
 * nothing here and the activity is only held.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.UserListActivity;

public class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final UserListActivity userListActivity;

    public UserListItemClickListener(UserListActivity userListActivity) {
        this.userListActivity = userListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
