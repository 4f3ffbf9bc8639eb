package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the account fills request (rows into a new AppData.paymentList, "PAYMENT") and the
 * transaction search (rows into a new ApiUrls.transactions, "TRANS"); "ELSE" when a reply has
 * no rows.
 */
public class RequestSender extends ApiRequester {
    private static RequestSender instance;

    private RequestSender(Context context) {
        super(context);
    }

    public static synchronized RequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSender(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        if (reply.has("Transactions")) {
            JSONArray rows = reply.getJSONArray("Transactions");
            List items = new ArrayList();
            for (int i = 0; i < rows.length(); i++) {
                items.add(new TransactionItem(rows.getJSONObject(i)));
            }
            ApiUrls.transactions = items;
            answer(items.isEmpty() ? "ELSE" : "TRANS", message);
        } else {
            AppData.paymentList = AccountEntry.list(reply.getJSONArray("Ledger"));
            answer(AppData.paymentList.isEmpty() ? "ELSE" : "PAYMENT", message);
        }
    }
}
