package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the request for the next page of the account fills; the page goes into a new
 * ResponseCache.accountCache list: "PAYMENT" with rows, "ELSE" when there are no more.
 */
public class AccountPageRequester extends ApiRequester {
    private static AccountPageRequester instance;

    private AccountPageRequester(Context context) {
        super(context);
    }

    public static synchronized AccountPageRequester getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPageRequester(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        ResponseCache.accountCache = AccountEntry.list(reply.getJSONArray("Ledger"));
        answer(ResponseCache.accountCache.isEmpty() ? "ELSE" : "PAYMENT", message);
    }
}
