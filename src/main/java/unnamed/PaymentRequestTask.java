package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a payment (fund) request to the user above: "PAY" once the server has recorded it, else
 * "FAILED" with the server's reason.
 */
public class PaymentRequestTask extends ApiRequester {
    private static PaymentRequestTask instance;

    private PaymentRequestTask(Context context) {
        super(context);
    }

    public static synchronized PaymentRequestTask getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestTask(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        answer(success ? "PAY" : "FAILED", message);
    }
}
