package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.UserListActivity;

/**
 * Narrows the shown user list to the rows matching the text typed in the search bar.
 */
public class UserSearchWatcher implements TextWatcher {
    final UserListActivity activity;

    public UserSearchWatcher(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        UserListActivity.getUserAdapter(activity).filter(UserListActivity.getSearchField(activity).getText().toString());
    }
}
