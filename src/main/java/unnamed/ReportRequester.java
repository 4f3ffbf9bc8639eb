/*
 * On success, handle parses the whole reply into an AccountSummary, stores it in a static field,
 * then answers; a refusal answers ERROR and leaves the previous summary in place.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the main account report request; the summary goes into ApiUrls.mainAccount ("RPM").
 */
public class ReportRequester extends ApiRequester {
    private static ReportRequester instance;

    private ReportRequester(Context context) {
        super(context);
    }

    public static synchronized ReportRequester getInstance(Context context) {
        if (instance == null) {
            instance = new ReportRequester(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        // Set before answer, so the listener already reads the new summary when it is called.
        ApiUrls.mainAccount = new AccountSummary(reply);
        answer("RPM", message);
    }
}
