/*
 * Holds the acknowledgement returned after a beneficiary is added. Gson fills each field from the
 * JSON key named in its @SerializedName annotation, matching case exactly.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryAckResponse {
    /**
     * A key missing from the reply leaves its field null rather than failing the parse.
     */
    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;
    @SerializedName("AckNo")
    @Expose
    private String ackNo;
    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

}
