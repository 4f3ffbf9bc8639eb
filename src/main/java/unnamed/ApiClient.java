package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a request whose reply is only a success or a refusal (registration, forgotten password,
 * OTP, feedback, password change, notification clearing and deleting, profile fetch). When the
 * reply carries the user's profile, it goes into the session.
 */
public class ApiClient extends ApiRequester {
    private static ApiClient instance;

    private ApiClient(Context context) {
        super(context);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) {
        if (success && reply.has("user")) {
            session.save(reply.optJSONObject("user"));
        }
        answer(success ? "SUCCESS" : "FAILED", message);
    }
}
