package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the down-line report request. On success the reply's records replace ApiUrls.downList
 * and the screen hears "DOWN"; a refusal (bad dates, unknown user, no records) answers "ELSE".
 */
public class DownRequest extends ApiRequester {
    private static DownRequest instance;

    private DownRequest(Context context) {
        super(context);
    }

    public static synchronized DownRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DownRequest(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ELSE", message);
            return;
        }
        JSONArray rows = reply.getJSONArray("Records");
        List<DownItem> records = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            records.add(new DownItem(row.getString("Date"), row.getString("UserName"), row.getString("ByName"),
                    row.getString("Type"), row.getString("Wallet"), row.getString("Amount"), row.getString("Balance")));
        }
        ApiUrls.downList = records;
        answer("DOWN", message);
    }
}
