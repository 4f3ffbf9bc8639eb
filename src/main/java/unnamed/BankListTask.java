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
public class BankListTask extends ApiRequester {
    private static BankListTask instance;

    private BankListTask(Context context) {
        super(context);
    }

    public static synchronized BankListTask getInstance(Context context) {
        if (instance == null) {
            instance = new BankListTask(context);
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
