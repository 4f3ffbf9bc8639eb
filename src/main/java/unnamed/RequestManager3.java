package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fetches the payment requests of the users below this one (into ApiUrls.paymentRequests): "REQ",
 * "ELSE" when there are none, else "ERROR".
 */
public class RequestManager3 extends ApiRequester {
    private static RequestManager3 instance;

    private RequestManager3(Context context) {
        super(context);
    }

    public static synchronized RequestManager3 getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager3(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ApiUrls.paymentRequests = RequestItem.list(reply.getJSONArray("Requests"));
        answer(ApiUrls.paymentRequests.isEmpty() ? "ELSE" : "REQ", message);
    }
}
