package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a dealer's action on a user below it (create the user, credit or debit its balance).
 * Success answers "SUCCESS" and keeps the dealer's balance the reply carries; a refusal "ELSE".
 */
public class UserActionRequest extends ApiRequester {
    private static UserActionRequest instance;

    private UserActionRequest(Context context) {
        super(context);
    }

    public static synchronized UserActionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new UserActionRequest(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) {
        if (!success) {
            answer("ELSE", message);
            return;
        }
        session.setBalance(reply.optString("Balance", session.get("balance")));
        answer("SUCCESS", message);
    }
}
