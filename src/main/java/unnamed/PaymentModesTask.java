/*
 * Single shared requester whose handle turns each "PaymentModes" row into a SpinnerItem before
 * answering. PaymentRequestFormFragment reads the resulting list to fill its payment mode spinner.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the payment modes a payment request may name (into ApiUrls.paymentModeItems): "MODE",
 * else "ERROR".
 */
public class PaymentModesTask extends ApiRequester {
    private static PaymentModesTask instance;

    private PaymentModesTask(Context context) {
        super(context);
    }

    public static synchronized PaymentModesTask getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentModesTask(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        JSONArray rows = reply.getJSONArray("PaymentModes");
        List<SpinnerItem> modes = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // The name goes first and the id second. A row with name "Cash" and id "3" becomes a
            // spinner label "Cash" with id "3". A missing key throws before the shared list is
            // assigned, so the old one stays.
            modes.add(new SpinnerItem(rows.getJSONObject(i).getString("name"), rows.getJSONObject(i).getString("id")));
        }
        // An empty array stores an empty list, which populatePaymentModes skips, so that spinner
        // keeps its current adapter.
        ApiUrls.paymentModeItems = modes;
        answer("MODE", message);
    }
}
