package unnamed;

/**
 * Plain holder whose fields, balance and timestamp included, are all Strings; any numeric or date
 * handling happens outside this class. It is Serializable through BaseModel.
 */
public class BankEntry extends BaseModel {
	private String transactionId;
	private String status;
	private String message;
	private String balance;
	private String timestamp;
	private String type;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
