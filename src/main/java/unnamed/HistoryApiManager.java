package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a complaint (from a history row) or a refund request (from a transaction row): "COMP"
 * with the server's message when it is taken.
 */
public class HistoryApiManager extends ApiRequester {
    private static HistoryApiManager instance;

    private HistoryApiManager(Context context) {
        super(context);
    }

    public static synchronized HistoryApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryApiManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        answer(success ? "COMP" : "ERROR", message);
    }
}
