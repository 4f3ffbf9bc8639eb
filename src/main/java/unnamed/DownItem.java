package unnamed;

/**
 * One credit or debit of the down-line report: when, whose balance, by whom, which wallet, how
 * much, and the user's balance after it.
 */
public class DownItem {
    private final String date;
    private final String userName;
    private final String byName;
    private final String type;
    private final String wallet;
    private final String amount;
    private final String balance;

    public DownItem(String date, String userName, String byName, String type, String wallet, String amount, String balance) {
        this.date = date;
        this.userName = userName;
        this.byName = byName;
        this.type = type;
        this.wallet = wallet;
        this.amount = amount;
        this.balance = balance;
    }

    public String getDate() {
        return date;
    }

    public String getUserName() {
        return userName;
    }

    public String getByName() {
        return byName;
    }

    public String getType() {
        return type;
    }

    public String getWallet() {
        return wallet;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }
}
