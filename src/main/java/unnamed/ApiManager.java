package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the history requests (the first rows and each page after them). The rows go into a new
 * ApiUrls.historyList each time (the adapter keeps the earlier one and appends the page to it):
 * "HISTORY" with rows, "ELSE" when there are none (no more pages).
 */
public class ApiManager extends ApiRequester {
    private static ApiManager instance;

    private ApiManager(Context context) {
        super(context);
    }

    public static synchronized ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ApiUrls.historyList = RefreshEvent.list(reply.getJSONArray("History"));
        answer(ApiUrls.historyList.isEmpty() ? "ELSE" : "HISTORY", message);
    }
}
