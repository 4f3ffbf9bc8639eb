package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the sign-in request. On success the reply's user (profile, KYC fields, feature flags,
 * role, fresh token) goes into the session, marked signed in; the server then awaits the OTP.
 */
public class LoginRequester extends ApiRequester {
    private static LoginRequester instance;

    private LoginRequester(Context context) {
        super(context);
    }

    public static synchronized LoginRequester getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRequester(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("FAILED", message);
            return;
        }
        session.save(reply.getJSONObject("user"));
        session.set("loginStatus", "login");
        answer("SUCCESS", message);
    }
}
