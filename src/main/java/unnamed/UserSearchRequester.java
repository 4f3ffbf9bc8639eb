package unnamed;

import android.content.Context;

/**
 * Sends the search-by-name request of the user list screen; its reply reads as the user list's.
 */
public class UserSearchRequester extends UserListRequester {
    private static UserSearchRequester instance;

    private UserSearchRequester(Context context) {
        super(context);
    }

    public static synchronized UserSearchRequester getInstance(Context context) {
        if (instance == null) {
            instance = new UserSearchRequester(context);
        }
        return instance;
    }
}
