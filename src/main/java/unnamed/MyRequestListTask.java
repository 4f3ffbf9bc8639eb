/*
 * Singleton requester that turns a reply into a code for its listener. On success it replaces
 * ApiUrls.requestItems from the reply's "Requests" array and then answers.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fetches the user's own payment requests (into ApiUrls.requestItems): "REQ", "ELSE" when there
 * are none, else "ERROR".
 */
public class MyRequestListTask extends ApiRequester {
    private static MyRequestListTask instance;

    private MyRequestListTask(Context context) {
        super(context);
    }

    /**
     * The context given on the first call is the one the single instance is built with, and
     * contexts passed later are ignored.
     */
    public static synchronized MyRequestListTask getInstance(Context context) {
        if (instance == null) {
            instance = new MyRequestListTask(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        // The list is replaced before answering, so a listener handling "REQ" reads the new rows.
        // An empty array still replaces the old list and answers "ELSE".
        ApiUrls.requestItems = RequestItem.list(reply.getJSONArray("Requests"));
        answer(ApiUrls.requestItems.isEmpty() ? "ELSE" : "REQ", message);
    }
}
