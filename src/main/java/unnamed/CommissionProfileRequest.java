/*
 * Keeps one shared requester for the commission profiles. A successful reply's Profiles array
 * becomes CommissionProfile objects, in the reply's order, before the listener is told. A failed
 * reply leaves the earlier list in place.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the commission profiles request of the create-user screen. On success the reply's
 * profiles replace AppData.commissionProfiles, answering "PROFILE".
 */
public class CommissionProfileRequest extends ApiRequester {
    /**
     * Created by the first getInstance call and reused after it; a Context passed to any later
     * call is ignored.
     */
    private static CommissionProfileRequest instance;

    private CommissionProfileRequest(Context context) {
        super(context);
    }

    public static synchronized CommissionProfileRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CommissionProfileRequest(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ELSE", message);
            return;
        }
        // getJSONArray and getString throw when a key is missing, so one bad row stops the loop
        // before AppData.commissionProfiles is replaced.
        JSONArray rows = reply.getJSONArray("Profiles");
        List<CommissionProfile> profiles = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            profiles.add(new CommissionProfile(rows.getJSONObject(i).getString("Id"), rows.getJSONObject(i).getString("Name")));
        }
        AppData.commissionProfiles = profiles;
        answer("PROFILE", message);
    }
}
