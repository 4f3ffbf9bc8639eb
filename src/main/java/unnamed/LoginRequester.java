package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the sign-in request. On success the reply's user (profile, KYC fields, feature flags,
 * role, fresh token) goes into the session; the server then awaits the OTP, and the session is
 * marked signed in once OTPActivity has it verified.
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
        answer("SUCCESS", message);
    }
}
