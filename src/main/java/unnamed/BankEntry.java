/*
 * Holds a bank account row built from a JSON object, along with transaction fields (status,
 * message, balance and the others) that only their setters fill. The constructor copies the six
 * account values; the transaction fields stay null until set. getName and getBankName return the
 * same value.
 */
package unnamed;

import org.json.JSONObject;

public class BankEntry extends BaseModel {
	/**
	 * The JSON row never fills the fields from here through type, so each starts null.
	 */
	private String transactionId;
	private String status;
	private String message;
	private String balance;
	private String timestamp;
	private String type;
	private String id;
	private String bankName;
	private String accountName;
	private String accountNumber;
	private String branch;
	private String ifsc;

	/**
	 * A bank account the server lists (AppData.bankList, ApiUrls.bankItems): its id, bank,
	 * account name and number, branch and IFSC.
	 */
	public BankEntry(JSONObject row) {
		// optString yields an empty string, not null, for a key the row lacks, so the account
		// getters return "" for a missing key.
		id = row.optString("id");
		bankName = row.optString("bankName");
		accountName = row.optString("accountName");
		accountNumber = row.optString("accountNumber");
		branch = row.optString("branch");
		ifsc = row.optString("ifsc");
	}

	public String getId() {
		return id;
	}

	/**
	 * The name a bank spinner shows.
	 */
	public String getName() {
		return bankName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getBranch() {
		return branch;
	}

	public String getIfsc() {
		return ifsc;
	}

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
