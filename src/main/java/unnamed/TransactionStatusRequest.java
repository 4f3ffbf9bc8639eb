package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the signed-in user's account again after a paid step (a beneficiary's account check):
 * SUCCESS when the server knows the user and its session token, the reply's balance then in the
 * session; FAILED with the server's message otherwise.
 */
public class TransactionStatusRequest extends ApiRequester {
    private static TransactionStatusRequest instance;
    private boolean keepBalance;

    private TransactionStatusRequest(Context context) {
        super(context);
    }

    public static synchronized TransactionStatusRequest getInstance(Context c) {
        if (instance == null) {
            instance = new TransactionStatusRequest(c);
        }
        return instance;
    }

    /** username and password are the ones the params carry; keepBalance stores the new balance. */
    public void sendRequest(ResponseListener listener, String username, String password, boolean keepBalance, String url, Map params) {
        this.keepBalance = keepBalance;
        sendRequest(listener, url, params);
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (success && keepBalance) {
            session.setBalance(reply.getString("Balance"));
        }
        answer(success ? "SUCCESS" : "FAILED", message);
    }
}
