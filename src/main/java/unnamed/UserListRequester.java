package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the user-list request of the user list screen. On success the reply's users replace
 * ApiUrls.users and the screen hears "USER"; a refusal (no such users) answers "ELSE".
 */
public class UserListRequester extends ApiRequester {
    private static UserListRequester instance;

    protected UserListRequester(Context context) {
        super(context);
    }

    public static synchronized UserListRequester getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequester(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ELSE", message);
            return;
        }
        JSONArray rows = reply.getJSONArray("Users");
        List<UserItem> users = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            users.add(new UserItem(row.getString("UserId"), row.getString("UserName"), row.getString("Name"),
                    row.getString("Mobile"), row.getString("Role"), row.getString("Balance")));
        }
        ApiUrls.users = users;
        answer("USER", message);
    }
}
