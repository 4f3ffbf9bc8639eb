package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Deletes one of the user's own pending payment requests: "SUCCESS", else "FAILED" with the
 * server's reason.
 */
public class DeleteApiManager extends ApiRequester {
    private static DeleteApiManager instance;

    private DeleteApiManager(Context context) {
        super(context);
    }

    public static synchronized DeleteApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeleteApiManager(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        answer(success ? "SUCCESS" : "FAILED", message);
    }
}
