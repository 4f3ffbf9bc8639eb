package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the bank accounts the users pay into (into AppData.bankList for the bank details list and
 * ApiUrls.bankItems for the payment request's bank spinner): "BANK", "ELSE" when there are none,
 * else "ERROR".
 */
public class DmrRequestTask extends ApiRequester {
    private static DmrRequestTask instance;

    private DmrRequestTask(Context context) {
        super(context);
    }

    public static synchronized DmrRequestTask getInstance(Context context) {
        if (instance == null) {
            instance = new DmrRequestTask(context);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        JSONArray rows = reply.getJSONArray("Banks");
        List<BankEntry> banks = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            banks.add(new BankEntry(rows.getJSONObject(i)));
        }
        AppData.bankList = new ArrayList(banks);
        ApiUrls.bankItems = banks;
        answer(banks.isEmpty() ? "ELSE" : "BANK", message);
    }
}
