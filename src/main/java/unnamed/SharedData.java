package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the money-transfer senders keep from the server's replies for the screens.
 */
public class SharedData {
    public static BeneficiaryAckResponse beneficiaryAck;
    public static CustomerProfileResponse customerProfile;
    public static List beneficiaryList = new ArrayList();
    public static List transactionList = new ArrayList();
}
