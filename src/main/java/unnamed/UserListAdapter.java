/*
 * Binds UserItem rows into the list_user layout under sticky headers. The shown rows live in the
 * ArrayAdapter base while allUsers keeps the full list; filter() clears the shown rows and adds
 * back each user whose name, username or mobile contains the text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrotia.net.R;
import com.alrotia.net.activity.UserListActivity;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows of the user list: name, username, mobile, role and balance of each user. filter() narrows
 * the rows to those matching a text; an empty text shows them all again.
 */
public class UserListAdapter extends ArrayAdapter<UserItem> implements StickyListHeadersAdapter {
    private final UserListActivity activity;
    private final List<UserItem> allUsers;

    public UserListAdapter(UserListActivity activity, List<UserItem> users, RefreshListener listener) {
        // The base adapter gets a new ArrayList copy, so clear() and add() in filter() never empty
        // allUsers, which stays the caller's list by reference.
        super(new ArrayList<>(users));
        this.activity = activity;
        this.allUsers = users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows keep no view holder, so the five text views are looked up on every bind.
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_user, parent, false);
        }
        UserItem user = getItem(position);
        ((TextView) convertView.findViewById(R.id.user_full_name)).setText(user.getName());
        ((TextView) convertView.findViewById(R.id.user_login)).setText("Username : " + user.getUsername());
        ((TextView) convertView.findViewById(R.id.user_mobile)).setText("Mobile : " + user.getMobile());
        ((TextView) convertView.findViewById(R.id.user_role)).setText("Type : " + user.getRole());
        ((TextView) convertView.findViewById(R.id.user_balance)).setText("Balance : " + user.getBalance());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.list_header, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        // Headers group rows in blocks of 100: positions 0 to 99 share header 0, and position 250
        // gets header 2.
        return position / 100;
    }

    public void filter(String text) {
        // Name and username are lowercased the same way; mobile is compared as is. Typing "98"
        // keeps a user with mobile "9876543210" or username "user98", and empty text matches every
        // user.
        text = text.toLowerCase(Locale.getDefault());
        clear();
        for (UserItem user : allUsers) {
            if (user.getName().toLowerCase(Locale.getDefault()).contains(text)
                    || user.getUsername().toLowerCase(Locale.getDefault()).contains(text)
                    || user.getMobile().contains(text)) {
                add(user);
            }
        }
    }
}
