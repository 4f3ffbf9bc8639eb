/*
 * Parses a three-level reply of plans, tiers and slabs into one new list of CommissionScheme
 * objects. It publishes that list only after the whole reply has parsed.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the user's commission plans into ApiUrls.commissionPlans and answers "COMM"; a refusal
 * answers "ERROR" with the server's text. Each plan gets its own list of tiers and each tier its
 * own list of slabs, in reply order.
 */
public class CommissionPlansRequester extends ApiRequester {
    private static CommissionPlansRequester instance;

    private CommissionPlansRequester(Context context) {
        super(context);
    }

    public static synchronized CommissionPlansRequester getInstance(Context context) {
        if (instance == null) {
            instance = new CommissionPlansRequester(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        // A refusal leaves the previous ApiUrls.commissionPlans in place.
        if (!success) {
            answer("ERROR", message);
            return;
        }
        // Building into a local list means a missing key or wrong type midway throws before the
        // assignment below. The old plans then stay, and ApiRequester.onResponse answers "ERROR".
        List<CommissionScheme> plans = new ArrayList<CommissionScheme>();
        JSONArray planRows = reply.getJSONArray("plans");
        for (int i = 0; i < planRows.length(); i++) {
            List<CommissionScheme.Tier> tiers = new ArrayList<CommissionScheme.Tier>();
            JSONArray tierRows = planRows.getJSONObject(i).getJSONArray("tiers");
            for (int j = 0; j < tierRows.length(); j++) {
                List<CommissionScheme.Slab> slabs = new ArrayList<CommissionScheme.Slab>();
                JSONObject tier = tierRows.getJSONObject(j);
                JSONArray slabRows = tier.getJSONArray("slabs");
                for (int k = 0; k < slabRows.length(); k++) {
                    JSONObject slab = slabRows.getJSONObject(k);
                    // org.json's getBoolean accepts a JSON boolean or the strings "true" or
                    // "false" in any case. Any other value throws.
                    slabs.add(new CommissionScheme.Slab(slab.getString("from"), slab.getString("to"),
                            slab.getBoolean("percent"), slab.getString("value")));
                }
                // The count passed equals slabs.size(), since every slab row is either added or
                // aborts the parse. For example, tiers with three and zero slab rows get counts 3
                // and 0.
                tiers.add(new CommissionScheme.Tier(tier.getString("name"), tier.getBoolean("percent"),
                        tier.getString("value"), slabRows.length(), slabs));
            }
            // The plan's count is its tier-row count, the same as tiers.size().
            plans.add(new CommissionScheme(planRows.getJSONObject(i).getString("name"), tierRows.length(), tiers));
        }
        ApiUrls.commissionPlans = plans;
        // The server's message is passed on with "COMM".
        answer("COMM", message);
    }
}
