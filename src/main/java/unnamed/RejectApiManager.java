/*
 * A lazily created single instance passes the server's verdict on a rejection to the listener
 * through the inherited answer; the reply's other fields are not read.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Marks a payment request rejected (status "2"): "REJECT", else "FAILED" with the server's reason.
 */
public class RejectApiManager extends ApiRequester {
    private static RejectApiManager instance;

    private RejectApiManager(Context context) {
        super(context);
    }

    /**
     * synchronized stops two first calls from each building an instance; later contexts are
     * ignored.
     */
    public static synchronized RejectApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new RejectApiManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        answer(success ? "REJECT" : "FAILED", message);
    }
}
