package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * More lists that the senders fill from the server's replies and the screens read.
 */
public class AppData {
    public static List bankList = new ArrayList();
    public static List<CommissionProfile> commissionProfiles = new ArrayList<>();
    public static List notifications = new ArrayList();
    public static List<OperatorInfo> operators = new ArrayList<>();
    public static List paymentList = new ArrayList();
    public static OtpStore otpStore = new OtpStore();
}
