/*
 * Gson model of a transfer status reply, holding bank details, the transfer outcome and its
 * identifiers as strings. Each private field is filled from the JSON key in its annotation; a key
 * absent from the reply leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferStatusResponse {
    @SerializedName("BankAccountNumber")
    @Expose
    private String bankAccountNumber;
    /**
     * The key is "BankIfscode", the same spelling BeneficiaryRequest uses.
     */
    @SerializedName("BankIfscode")
    @Expose
    private String bankIfsc;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    /**
     * UTR maps to utr; only a setter exists for it here.
     */
    @SerializedName("UTR")
    @Expose
    private String utr;
    /**
     * Gson matches keys case-sensitively, and this model mixes styles: "status", "amount",
     * "timestamp", "tranid" and "transfertype" are lower case while the rest start with a capital,
     * so a reply sending "Status" would leave status null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Timestamp and amount stay raw text; no format or unit is applied.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * The Java name tranId maps to the all-lowercase key "tranid".
     */
    @SerializedName("tranid")
    @Expose
    private String tranId;
    @SerializedName("AckNo")
    @Expose
    private String ackNo;
    @SerializedName("transfertype")
    @Expose
    private String transferType;
    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;


    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }


    public String getBankIfsc() {
        return bankIfsc;
    }

    public void setBankIfsc(String bankIfsc) {
        this.bankIfsc = bankIfsc;
    }


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getStatus() {
        return status;
    }

    public void setUtr(String utr) {
        this.utr = utr;
    }

    public String getAmount() {
        return amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getTranId() {
        return tranId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public String getAckNo() {
        return ackNo;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

}
