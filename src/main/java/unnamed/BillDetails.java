package unnamed;

import org.json.JSONObject;

/**
 * A fetched bill (ApiUrls.billDetails): its amount, status text (shown as the bill summary too), due
 * date as yyyyMMdd or "NA", the most that may be paid, and whether a payment and a part payment
 * are accepted ("true").
 */
public class BillDetails extends BaseModel {
    private final String billAmount;
    private final String billStatus;
    private final String dueDate;
    private final String maxAmount;
    private final String acceptPayment;
    private final String acceptPartPayment;

    public BillDetails(JSONObject bill) {
        billAmount = bill.optString("billAmount");
        billStatus = bill.optString("billStatus");
        dueDate = bill.optString("dueDate");
        maxAmount = bill.optString("maxAmount");
        acceptPayment = bill.optString("acceptPayment");
        acceptPartPayment = bill.optString("acceptPartPayment");
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getSummary() {
        return billStatus;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getAcceptPayment() {
        return acceptPayment;
    }

    public String getAcceptPartPayment() {
        return acceptPartPayment;
    }
}
