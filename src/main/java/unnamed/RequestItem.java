/*
 * Rows of a payment-request reply become immutable RequestItem objects, one at a time from a
 * JSONObject or all together through list. Every field is read with optString, so a missing key
 * yields an empty string rather than an exception; time is the only field with a different
 * fallback.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One payment request: its id, amount, payment mode, type, status, time (yyyy-MM-dd'T'HH:mm:ss or
 * "null") and the depositor's info; for a request of a user below this one (ApiUrls.paymentRequests)
 * also that user's username and name, the bank and account paid into, and the reference.
 */
public class RequestItem extends BaseModel {
    private final String id;
    private final String amount;
    private final String paymentMode;
    private final String type;
    private final String status;
    private final String time;
    private final String paymentInfo;
    private final String username;
    private final String name;
    private final String bank;
    private final String accountNumber;
    private final String reference;

    /**
     * Each key is optional, so an own-request row just leaves username, name, bank, accountNumber
     * and reference empty.
     */
    public RequestItem(JSONObject row) {
        id = row.optString("id");
        amount = row.optString("amount");
        paymentMode = row.optString("paymentMode");
        type = row.optString("type");
        status = row.optString("status");
        // A missing time becomes the word "null" rather than an empty string, as in RefreshEvent
        // and TransactionItem.
        time = row.optString("time", "null");
        paymentInfo = row.optString("paymentInfo");
        username = row.optString("username");
        name = row.optString("name");
        bank = row.optString("bank");
        accountNumber = row.optString("accountNumber");
        reference = row.optString("reference");
    }

    /**
     * Builds the rows in array order; an empty array gives an empty list, and getJSONObject throws
     * if an element is not an object.
     */
    public static List<RequestItem> list(JSONArray rows) throws Exception {
        List<RequestItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            items.add(new RequestItem(rows.getJSONObject(i)));
        }
        return items;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same value as getId; getDate and getTime likewise both return time.
     */
    public String getRequestId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return time;
    }

    public String getTime() {
        return time;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getReference() {
        return reference;
    }
}
