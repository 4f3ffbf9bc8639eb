/*
 * Keeps one shared requester for the account report. A successful reply is wrapped whole in an
 * AccountSummary before the listener hears of it; a failure leaves the earlier summary in place.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the money-transfer account report request; the summary goes into ApiUrls.dmrAccount
 * ("RPD").
 */
public class DmrReportRequester extends ApiRequester {
    private static DmrReportRequester instance;

    private DmrReportRequester(Context context) {
        super(context);
    }

    public static synchronized DmrReportRequester getInstance(Context context) {
        if (instance == null) {
            instance = new DmrReportRequester(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        // Stored before answer, so a listener reacting to RPD can read the new summary at once.
        ApiUrls.dmrAccount = new AccountSummary(reply);
        answer("RPD", message);
    }
}
