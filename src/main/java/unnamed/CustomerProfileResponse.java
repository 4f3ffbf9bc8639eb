/*
 * Gson model for a customer profile reply, mapping each JSON key in the annotations onto a private
 * field. Values are kept as text, even dates, PIN codes and the available limit, so nothing is
 * parsed or range-checked here. It exposes setters only, which lets code build or overwrite a
 * profile field by field.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfileResponse {
    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;
    @SerializedName("QueryRefNo")
    @Expose
    private String queryRefNo;
    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    /**
     * Typed Object rather than String, so Gson stores whatever JSON type arrives: null stays null,
     * a string becomes a String, a number a Double and an object a map.
     */
    @SerializedName("MiddleName")
    @Expose
    private Object middleName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    /**
     * Same Object typing as middleName; callers must check the runtime type before treating it as
     * text.
     */
    @SerializedName("MotherMaidenName")
    @Expose
    private Object motherMaidenName;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    /**
     * Stored as a string, so leading zeros in a PIN code survive.
     */
    @SerializedName("PinCode")
    @Expose
    private String pinCode;
    /**
     * Kept as the raw string from the reply; no date format is assumed or checked.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("TransactionStatus")
    @Expose
    private String transactionStatus;
    /**
     * Gson accepts a JSON number for a String field and keeps its text, so a limit sent as 5000 or
     * as "5000" both end up as the string "5000".
     */
    @SerializedName("AvailLimit")
    @Expose
    private String availLimit;

    public void setMiddleName(Object middleName) {
        this.middleName = middleName;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public void setMotherMaidenName(Object motherMaidenName) {
        this.motherMaidenName = motherMaidenName;
    }

    public void setQueryRefNo(String queryRefNo) {
        this.queryRefNo = queryRefNo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setAvailLimit(String availLimit) {
        this.availLimit = availLimit;
    }
}
