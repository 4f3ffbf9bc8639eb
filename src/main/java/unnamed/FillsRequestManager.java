package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the money-transfer account fills request; its rows go into a new
 * ApiUrls.dmrAccountFills list: "PAYMENT" with rows, "ELSE" when there are none.
 */
public class FillsRequestManager extends ApiRequester {
    private static FillsRequestManager instance;

    private FillsRequestManager(Context context) {
        super(context);
    }

    public static synchronized FillsRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new FillsRequestManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ApiUrls.dmrAccountFills = AccountEntry.list(reply.getJSONArray("Ledger"));
        answer(ApiUrls.dmrAccountFills.isEmpty() ? "ELSE" : "PAYMENT", message);
    }
}
