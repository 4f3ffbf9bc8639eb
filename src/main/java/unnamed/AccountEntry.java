package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ledger (account fills) row: credit, debit and balance as number text, a line of info and
 * the time as yyyy-MM-dd'T'HH:mm:ss (or "null").
 */
public class AccountEntry extends BaseModel {
    private final String credit;
    private final String debit;
    private final String balance;
    private final String info;
    private final String time;

    public AccountEntry(JSONObject row) {
        credit = row.optString("credit", "0");
        debit = row.optString("debit", "0");
        balance = row.optString("balance", "0");
        info = row.optString("info");
        time = row.optString("time", "null");
    }

    /** The rows of a reply's array, in a new list. */
    public static List list(JSONArray rows) throws Exception {
        List entries = new ArrayList();
        for (int i = 0; i < rows.length(); i++) {
            entries.add(new AccountEntry(rows.getJSONObject(i)));
        }
        return entries;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getBalance() {
        return balance;
    }

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }
}
