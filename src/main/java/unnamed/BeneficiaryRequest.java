/*
 * Carries beneficiary details and two reference values as a Gson model, with every field written
 * or read under the JSON key in its annotation. Callers set fields through setters and read back
 * some of them through getters; nothing here checks or converts the values.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryRequest {

    /**
     * All fields start null. Gson by default leaves null fields out of the JSON it writes, so
     * unset values are omitted rather than sent as null.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("BankBranch")
    @Expose
    private String bankBranch;
    @SerializedName("BankCity")
    @Expose
    private String bankCity;
    /**
     * The field name and the JSON key differ: the key is "BankIfscode", the same name the fragment
     * uses for the IFSC form parameter when adding a beneficiary.
     */
    @SerializedName("BankIfscode")
    @Expose
    private String bankIfsc;
    @SerializedName("BankAccountNumber")
    @Expose
    private String bankAccountNumber;
    @SerializedName("BeneficiaryType")
    @Expose
    private String beneficiaryType;
    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The keys use the short "Org" prefix while the Java names are orgTransRefNum and orgAckNo;
     * renaming the fields is harmless, but changing the annotation values changes the wire format.
     */
    @SerializedName("OrgTransRefNum")
    @Expose
    private String orgTransRefNum;
    @SerializedName("OrgAckNo")
    @Expose
    private String orgAckNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIfsc() {
        return bankIfsc;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBankIfsc(String bankIfsc) {
        this.bankIfsc = bankIfsc;
    }

    public String getStatus() {
        return status;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getOrgTransRefNum() {
        return orgTransRefNum;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public String getOrgAckNo() {
        return orgAckNo;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrgTransRefNum(String orgTransRefNum) {
        this.orgTransRefNum = orgTransRefNum;
    }

    public void setOrgAckNo(String orgAckNo) {
        this.orgAckNo = orgAckNo;
    }
}
