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
        // A new one when the application changes (each test runs its own), so replies reach its session.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SubmitRequestManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) {
        answer(success ? "UPDATE" : "FAILED", message);
    }
}
