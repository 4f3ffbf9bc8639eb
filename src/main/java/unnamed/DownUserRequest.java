/*
 * Keeps one shared requester for down-line users. A successful reply's DownUsers array becomes
 * DownUser objects, in reply order, before the answer is given; a failed reply leaves the earlier
 * list in place.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a down-line users request (the report's and credit/debit's user spinner, create-user's
 * parent choice). On success the reply's users replace ApiUrls.downUsers, answering "DOWNUSER".
 */
public class DownUserRequest extends ApiRequester {
    private static DownUserRequest instance;

    private DownUserRequest(Context context) {
        super(context);
    }

    public static synchronized DownUserRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DownUserRequest(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ELSE", message);
            return;
        }
        // A row without Id or Name makes getString throw, so ApiUrls.downUsers is set only once
        // all rows parse.
        JSONArray rows = reply.getJSONArray("DownUsers");
        List<DownUser> users = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            users.add(new DownUser(rows.getJSONObject(i).getString("Id"), rows.getJSONObject(i).getString("Name")));
        }
        ApiUrls.downUsers = users;
        answer("DOWNUSER", message);
    }
}
