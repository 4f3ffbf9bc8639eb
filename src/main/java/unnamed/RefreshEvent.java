package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a history (recharges or money transfers), as the history replies carry it; an empty
 * one is also handed to a RefreshListener to ask for the history again. The date reads
 * yyyy-MM-dd'T'HH:mm:ss (or "null"), the deduction is a signed amount (negative = debit) and the
 * refund label "Complain" lets the row be complained about.
 */
public class RefreshEvent extends BaseModel {
    private String balance = "";
    private String status = "";
    private String deduction = "";
    private String transactionId = "";
    private String summary = "";
    private String date = "null";
    private String refundLabel = "";

    public RefreshEvent() {
    }

    public RefreshEvent(JSONObject row) {
        balance = row.optString("balance");
        status = row.optString("status");
        deduction = row.optString("deduction");
        transactionId = row.optString("transactionId");
        summary = row.optString("summary");
        date = row.optString("date", "null");
        refundLabel = row.optString("refundLabel");
    }

    /** The rows of a reply's array, in a new list. */
    public static List list(JSONArray rows) throws Exception {
        List events = new ArrayList();
        for (int i = 0; i < rows.length(); i++) {
            events.add(new RefreshEvent(rows.getJSONObject(i)));
        }
        return events;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getSummary() {
        return summary;
    }

    public String getDate() {
        return date;
    }

    public String getRefundLabel() {
        return refundLabel;
    }
}
