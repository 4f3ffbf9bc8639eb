/*
 * Swipe-to-refresh listener that reloads the user list through UserListActivity.loadUsers with the
 * all filter, the default sort and the force-refresh flag.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alrotia.net.activity.UserListActivity;

public class UserListRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {

    final UserListActivity userListActivity;

    public UserListRefreshCallback(UserListActivity userListActivity) {
        this.userListActivity = userListActivity;
    }

    @Override
    public void onRefresh() {
        UserListActivity.loadUsers(userListActivity,AppConstants.FILTER_ALL,AppConstants.SORT_DEFAULT,AppConstants.FORCE_REFRESH);
    }

}
