package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks which operator a mobile number (its first four digits will do) belongs to: "OPCODE" with
 * the operator's code, else "FAILED".
 */
public class OperatorCheckTask extends ApiRequester {
    private static OperatorCheckTask instance;

    private OperatorCheckTask(Context context) {
        super(context);
    }

    public static synchronized OperatorCheckTask getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorCheckTask(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (success) {
            answer("OPCODE", reply.getString("OperatorCode"));
        } else {
            answer("FAILED", message);
        }
    }
}
