/*
 * Holds one user below the dealer as six strings, set once by the constructor and only read back;
 * UserListRequester builds one per reply row, and UserListAdapter shows and filters them.
 */
package unnamed;

/**
 * A user below the signed-in dealer, as the user list and user search show it.
 */
public class UserItem {
    private final String userId;
    private final String username;
    private final String name;
    private final String mobile;
    private final String role;
    private final String balance;

    /**
     * All six parameters are Strings, so callers must pass them in exactly this order; a swapped
     * pair still compiles.
     */
    public UserItem(String userId, String username, String name, String mobile, String role, String balance) {
        this.userId = userId;
        this.username = username;
        this.name = name;
        this.mobile = mobile;
        this.role = role;
        this.balance = balance;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRole() {
        return role;
    }

    public String getBalance() {
        return balance;
    }
}
