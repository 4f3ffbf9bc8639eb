package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fetches the user's own payment requests (into ApiUrls.requestItems): "REQ", "ELSE" when there
 * are none, else "ERROR".
 */
public class RequestSender2 extends ApiRequester {
    private static RequestSender2 instance;

    private RequestSender2(Context context) {
        super(context);
    }

    public static synchronized RequestSender2 getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSender2(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ApiUrls.requestItems = RequestItem.list(reply.getJSONArray("Requests"));
        answer(ApiUrls.requestItems.isEmpty() ? "ELSE" : "REQ", message);
    }
}
