package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the history requests (the first rows and each page after them). The rows go into a new
 * ApiUrls.historyList each time (the adapter keeps the earlier one and appends the page to it):
 * "HISTORY" with rows; when there are none, "ERROR" with the server's text for the first rows and
 * "ELSE" for a page (no more pages).
 */
public class HistoryListRequester extends ApiRequester {
    private static HistoryListRequester instance;

    private HistoryListRequester(Context context) {
        super(context);
    }

    public static synchronized HistoryListRequester getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryListRequester(context);
        }
        return instance;
    }

    /** Whether the request sent last asks for a page after the first rows. */
    private boolean page;

    @Override
    public void sendRequest(ResponseListener responseListener, String url, Map params) {
        page = params.containsKey(AppConstants.PARAM_PAGE_INDEX);
        super.sendRequest(responseListener, url, params);
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ApiUrls.historyList = RefreshEvent.list(reply.getJSONArray("History"));
        answer(!ApiUrls.historyList.isEmpty() ? "HISTORY" : page ? "ELSE" : "ERROR", message);
    }
}
