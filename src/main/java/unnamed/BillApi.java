package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the bill due on an account with a bill operator: "BILL" with "true" when one is due (into
 * ApiUrls.billDetails), "false" when none is; "ERROR" when the server refuses.
 */
public class BillApi extends ApiRequester {
    private static BillApi instance;

    private BillApi(Context context) {
        super(context);
    }

    public static synchronized BillApi getInstance(Context context) {
        if (instance == null) {
            instance = new BillApi(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        List<BillDetails> bills = new ArrayList<>();
        if (reply.has("Bill")) {
            bills.add(new BillDetails(reply.getJSONObject("Bill")));
        }
        ApiUrls.billDetails = bills;
        answer("BILL", bills.isEmpty() ? "false" : "true");
    }
}
