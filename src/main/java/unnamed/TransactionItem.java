/*
 * RequestSender builds one immutable TransactionItem per search-result row. Every field is read
 * with optString, so absent keys give empty strings; time alone defaults to "null".
 */
package unnamed;

import org.json.JSONObject;

/**
 * One recharge found by the transaction search. The time reads yyyy-MM-dd'T'HH:mm:ss; the refund
 * label "Request Refund" lets the row ask for a refund.
 */
public class TransactionItem extends BaseModel {
    private final String providerName;
    private final String mobileNumber;
    private final String amount;
    private final String opTransId;
    /**
     * transStatus holds the server's raw text; no status value is checked here.
     */
    private final String transStatus;
    private final String requestId;
    private final String transactionId;
    private final String time;
    private final String refundLabel;

    /**
     * Both requestId and transactionId are kept, because TransactionRefundConfirmListener is given
     * the row's request id, not transactionId.
     */
    public TransactionItem(JSONObject row) {
        providerName = row.optString("providerName");
        mobileNumber = row.optString("mobileNumber");
        amount = row.optString("amount");
        opTransId = row.optString("opTransId");
        transStatus = row.optString("transStatus");
        requestId = row.optString("requestId");
        transactionId = row.optString("transactionId");
        // The same "null" fallback as RequestItem, so a row without a time carries that word, not
        // an empty string.
        time = row.optString("time", "null");
        refundLabel = row.optString("refundLabel");
    }

    public String getProviderName() {
        return providerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getOpTransId() {
        return opTransId;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTime() {
        return time;
    }

    public String getRefundLabel() {
        return refundLabel;
    }
}
