package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the money-transfer history request; its rows go into a new ApiUrls.dmrHistory list:
 * "HISTORY" with rows, "ERROR" with the server's text when there are none.
 */
public class HistoryRequestManager extends ApiRequester {
    private static HistoryRequestManager instance;

    private HistoryRequestManager(Context context) {
        super(context);
    }

    public static synchronized HistoryRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRequestManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ApiUrls.dmrHistory = RefreshEvent.list(reply.getJSONArray("History"));
        answer(ApiUrls.dmrHistory.isEmpty() ? "ERROR" : "HISTORY", message);
    }
}
