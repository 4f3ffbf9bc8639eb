package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Credits a user below with the amount of the payment request being accepted, from this user's
 * balance: "CRDR" once the balance has moved, else "FAILED" with the server's reason.
 */
public class AcceptApiManager extends ApiRequester {
    private static AcceptApiManager instance;

    private AcceptApiManager(Context context) {
        super(context);
    }

    public static synchronized AcceptApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new AcceptApiManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        answer(success ? "CRDR" : "FAILED", message);
    }
}
