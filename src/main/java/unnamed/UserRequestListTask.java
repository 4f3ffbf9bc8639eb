package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fetches the payment requests of the users below this one (into ApiUrls.paymentRequests): "REQ",
 * "ELSE" when there are none, else "ERROR".
 */
public class UserRequestListTask extends ApiRequester {
    private static UserRequestListTask instance;

    private UserRequestListTask(Context context) {
        super(context);
    }

    public static synchronized UserRequestListTask getInstance(Context context) {
        if (instance == null) {
            instance = new UserRequestListTask(context);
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
