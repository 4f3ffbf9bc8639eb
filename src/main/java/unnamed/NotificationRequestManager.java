/*
 * Single shared requester that rebuilds the notification list from a successful reply, one
 * MessageItem per row, before it answers its listener.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the user's notifications into AppData.notifications and answers "ND" (notification
 * data); a refusal answers "FAILED".
 */
public class NotificationRequestManager extends ApiRequester {
    private static NotificationRequestManager instance;

    private NotificationRequestManager(Context context) {
        super(context);
    }

    public static synchronized NotificationRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationRequestManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("FAILED", message);
            return;
        }
        JSONArray rows = reply.getJSONArray("notifications");
        // Clearing first keeps rows from piling up across fetches. For example, fetching three
        // rows twice leaves three items, not six.
        AppData.notifications.clear();
        for (int i = 0; i < rows.length(); i++) {
            // getJSONObject and getString throw on a missing key or a non-object row. That throw
            // ends handle mid-loop, leaving only the earlier rows in the list and sending no
            // answer.
            JSONObject row = rows.getJSONObject(i);
            MessageItem item = new MessageItem();
            item.setMessageId(row.getString("id"));
            item.setMessage(row.getString("message"));
            item.setTime(row.getString("time"));
            AppData.notifications.add(item);
        }
        answer("ND", message);
    }
}
