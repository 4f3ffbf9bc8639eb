package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists that the senders fill from the server's replies and the screens read (the two whose
 * names end in _URL are lists too).
 */
public class ApiUrls {
    public static List ACCOUNT_FILLS_URL = new ArrayList();
    public static List HISTORY_URL = new ArrayList();
    public static List bankItems = new ArrayList();
    public static List bankList = new ArrayList();
    public static List billDetails = new ArrayList();
    public static List commissionPlans = new ArrayList();
    public static List downList = new ArrayList();
    public static List downUsers = new ArrayList();
    public static List fieldOneChoices = new ArrayList();
    public static List fieldTwoChoices = new ArrayList();
    public static List historyList = new ArrayList();
    public static List menuItems = new ArrayList();
    public static List menuEntries = new ArrayList();
    public static List operatorItems = new ArrayList();
    public static List operators = new ArrayList();
    public static List paymentModeItems = new ArrayList();
    public static List paymentRequests = new ArrayList();
    public static List requestItems = new ArrayList();
    public static List transactions = new ArrayList();
    public static List users = new ArrayList();
}
