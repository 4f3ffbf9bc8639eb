package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a money-transfer step (re-sending a beneficiary's OTP, checking an OTP, a transfer) and
 * answers RSBR0 when the server accepts it, RSBR1 with the server's message when it refuses. A
 * reply that carries the session id or the new balance updates the session first.
 */
public class RblTransferApi extends ApiRequester {
    private static RblTransferApi instance;
    private final String word;

    RblTransferApi(Context context, String word) {
        super(context);
        this.word = word;
    }

    public static synchronized RblTransferApi getInstance(Context c) {
        if (instance == null) {
            instance = new RblTransferApi(c, "RSBR");
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (reply.has("SessionID")) {
            session.setSessionId(reply.getString("SessionID"));
        }
        if (reply.has("Balance")) {
            session.setBalance(reply.getString("Balance"));
        }
        if (reply.has("RemitterCode")) {
            session.set("remitterCode", reply.getString("RemitterCode"));
        }
        answer(word + (success ? "0" : "1"), message);
    }
}
