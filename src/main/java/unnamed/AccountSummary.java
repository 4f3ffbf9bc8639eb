/*
 * Holds one account summary for a date range, built once from a report reply and never changed
 * afterwards. All nine amounts and the user stay as text exactly as the reply gave them, so any
 * sums or formatting happen wherever they are shown.
 */
package unnamed;

import org.json.JSONObject;

/**
 * An account summary for a date range, as the report replies carry it (ApiUrls.mainAccount for
 * the main account, ApiUrls.dmrAccount for the money-transfer one). The amounts are shown as
 * the server wrote them.
 */
public class AccountSummary extends BaseModel {
    private final String user;
    private final String openingBalance;
    private final String closingBalance;
    private final String addBalance;
    private final String balTransfer;
    private final String totalRecharge;
    private final String addOldRefund;
    private final String commission;
    private final String surcharge;

    /**
     * Each field uses optString without a fallback. A key missing from the reply becomes the empty
     * string rather than throwing, so a partial reply still builds a summary, with blank values
     * where keys were absent.
     */
    public AccountSummary(JSONObject reply) {
        user = reply.optString("user");
        openingBalance = reply.optString("openingBalance");
        closingBalance = reply.optString("closingBalance");
        addBalance = reply.optString("addBalance");
        balTransfer = reply.optString("balTransfer");
        totalRecharge = reply.optString("totalRecharge");
        addOldRefund = reply.optString("addOldRefund");
        commission = reply.optString("commission");
        surcharge = reply.optString("surcharge");
    }

    public String getUser() {
        return user;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public String getAddBalance() {
        return addBalance;
    }

    public String getBalTransfer() {
        return balTransfer;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public String getAddOldRefund() {
        return addOldRefund;
    }

    public String getCommission() {
        return commission;
    }

    public String getSurcharge() {
        return surcharge;
    }
}
