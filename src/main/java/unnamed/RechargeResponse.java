package unnamed;

/**
 * The server's answer to a recharge or a money-transfer payment: its status (SUCCESS, PENDING or
 * FAILED), result code and message, the balance after it and, for a transfer, the beneficiary.
 */
public class RechargeResponse extends BaseModel {
    private final String status;
    private final String code;
    private final String message;
    private final String balance;
    private final String beneficiaryName;

    public RechargeResponse(String status, String code, String message, String balance, String beneficiaryName) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.balance = balance;
        this.beneficiaryName = beneficiaryName;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }
}
