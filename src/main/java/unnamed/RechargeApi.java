package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Pays a recharge or a bill from the user's balance. A reply that names the payment's Status
 * (SUCCESS, PENDING or FAILED) answers "RECHARGE" with the status, code, message and the balance
 * after it; a refusal without one, or a failed request, answers "ERROR" with its message.
 */
public class RechargeApi extends ApiRequester {
    private static RechargeApi instance;
    private RechargeCallback callback;

    private RechargeApi(Context context) {
        super(context);
    }

    public static synchronized RechargeApi getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeApi(context);
        }
        return instance;
    }

    public void sendRequest(RechargeCallback callback, String url, Map params) {
        this.callback = callback;
        sendRequest((ResponseListener) null, url, params);
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!reply.has("Status")) {
            answer("ERROR", message);
            return;
        }
        RechargeResponse response = new RechargeResponse(reply.getString("Status"), reply.getString("ResponseCode"),
                message, reply.getString("Balance"), reply.optString("BeneficiaryName"));
        callback.onRechargeResult("RECHARGE", message, response);
    }

    @Override
    protected void answer(String word, String message) {
        if (callback != null) {
            callback.onRechargeResult(word, message, null);
        }
    }
}
