/*
 * Holds the values of a money transfer as strings, with defaults until set: mode "IMPS", amount
 * and charge "0", remark and reference empty.
 */
package unnamed;

public class TransferRequest extends BaseModel {
    private String transferMode = "IMPS";
    /**
     * Amount and charge are text, so no arithmetic or range check happens here; "0" is only the
     * starting value.
     */
    private String amount = "0";
    private String charge = "0";
    private String remark = "";
    private String reference = "";

    public String getAmount() {
        return this.amount;
    }

    public void setTransferMode(String mode) {
        this.transferMode = mode;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setCharge(String charges) {
        this.charge = charges;
    }

    public String getReference() {
        return this.reference;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
