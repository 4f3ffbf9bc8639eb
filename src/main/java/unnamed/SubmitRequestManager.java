package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a profile update; the server's acceptance answers "UPDATE", after which the screens fetch
 * the stored profile again.
 */
public class SubmitRequestManager extends ApiRequester {
    private static SubmitRequestManager instance;

    private SubmitRequestManager(Context context) {
        super(context);
    }

    public static synchronized SubmitRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubmitRequestManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) {
        answer(success ? "UPDATE" : "FAILED", message);
    }
}
