/*
 * Shared static lists and two summaries that the request senders fill and the screens read. Some
 * senders swap in a new list on each reply, and others clear and refill the existing one. A screen
 * that keeps a reference only sees updates made in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists that the senders fill from the server's replies and the screens read.
 */
public class ApiUrls {
    public static List dmrAccountFills = new ArrayList();
    public static List dmrHistory = new ArrayList();
    /**
     * BankListTask replaces this with a new list on each reply. BeneficiaryListHandler instead
     * clears and refills bankList below in place.
     */
    public static List<BankEntry> bankItems = new ArrayList<>();
    public static List bankList = new ArrayList();
    /**
     * BillApi and CommissionPlansRequester assign fresh lists here and to commissionPlans on every
     * successful reply.
     */
    public static List<BillDetails> billDetails = new ArrayList<>();
    public static List<CommissionScheme> commissionPlans = new ArrayList<CommissionScheme>();
    public static List<DownItem> downList = new ArrayList<>();
    public static List<DownUser> downUsers = new ArrayList<>();
    public static List<FieldChoice> fieldOneChoices = new ArrayList<>();
    public static List<FieldChoice> fieldTwoChoices = new ArrayList<>();
    public static List historyList = new ArrayList();
    public static List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
    public static List<MenuEntry> menuEntries = new ArrayList<MenuEntry>();
    /** The one operator list, AppData.operators, under the names the screens read it by. */
    public static List<OperatorInfo> operatorItems = AppData.operators;
    /**
     * Both names hold whatever list AppData.operators referred to when this class was initialised.
     * Reassigning AppData.operators later would leave them on the old list.
     */
    public static List<OperatorInfo> operators = AppData.operators;
    public static List<SpinnerItem> paymentModeItems = new ArrayList<>();
    public static List<RequestItem> paymentRequests = new ArrayList<>();
    public static List requestItems = new ArrayList();
    public static List transactions = new ArrayList();
    public static List<UserItem> users = new ArrayList<>();
    /**
     * Null until a report reply sets it.
     */
    public static AccountSummary mainAccount;
    public static AccountSummary dmrAccount;
}
