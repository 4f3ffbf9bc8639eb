package unnamed;

import com.alrotia.net.activity.UserListActivity;

public class UserListRefreshCallback implements ActionCallback {

    final UserListActivity userListActivity;

    public UserListRefreshCallback(UserListActivity userListActivity) {
        this.userListActivity = userListActivity;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads every user in the default order, with the force-refresh flag set.
        UserListActivity.loadUsers(userListActivity,AppConstants.FILTER_ALL,AppConstants.SORT_DEFAULT,AppConstants.FORCE_REFRESH);
    }

}
