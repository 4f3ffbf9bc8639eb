package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Marks a payment request accepted (status "1") after its amount was credited: "ACCEPT", else
 * "FAILED" with the server's reason.
 */
public class StatusApiManager extends ApiRequester {
    private static StatusApiManager instance;

    private StatusApiManager(Context context) {
        super(context);
    }

    public static synchronized StatusApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatusApiManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        answer(success ? "ACCEPT" : "FAILED", message);
    }
}
