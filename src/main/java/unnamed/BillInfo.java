package unnamed;

import android.content.Context;

/**
 * Looks up, by the name a spinner shows, the code or id that a request sends: operators (of a
 * service type) in AppData.operators, payment modes in ApiUrls.paymentModeItems and banks in
 * ApiUrls.bankItems. A name it does not know gives null.
 */
public class BillInfo {
    private final Context context;

    public BillInfo(Context context) {
        this.context = context;
    }

    /** The first operator of that name and, unless type is null, of that service type. */
    private static OperatorInfo find(String name, String type) {
        for (OperatorInfo operator : AppData.operators) {
            if (operator.getName().equals(name) && (type == null || operator.getServiceType().equals(type))) {
                return operator;
            }
        }
        return null;
    }

    public static String getOperatorCodeForType(Context context, String name, String type) {
        OperatorInfo operator = find(name, type);
        return operator == null ? null : operator.getCode();
    }

    public static String getOperatorCode(Context context, String name) {
        return getOperatorCodeForType(context, name, null);
    }

    public static String getOperatorIdByType(Context context, String name, String type) {
        OperatorInfo operator = find(name, type);
        return operator == null ? null : operator.getId();
    }

    public static String getOperatorId(Context context, String name) {
        return getOperatorIdByType(context, name, null);
    }

    public static String getBillCode(Context context, String name, String serviceType) {
        return getOperatorCodeForType(context, name, serviceType);
    }

    public static String getBillCodeForOperator(Context context, String name) {
        return getOperatorCodeForType(context, name, null);
    }

    public static String getPaymentModeId(Context context, String name) {
        for (SpinnerItem mode : ApiUrls.paymentModeItems) {
            if (mode.getName().equals(name)) {
                return mode.getCode();
            }
        }
        return null;
    }

    public static String getBankId(Context context, String name) {
        for (BankEntry bank : ApiUrls.bankItems) {
            if (bank.getName().equals(name)) {
                return bank.getId();
            }
        }
        return null;
    }

    /** The id of the down-line user of that name in ApiUrls.downUsers. */
    public static String getDownUserId(Context context, String name) {
        for (DownUser user : ApiUrls.downUsers) {
            if (user.getName().equals(name)) {
                return user.getId();
            }
        }
        return null;
    }

    /** Credit/debit picks its user from the same down-line list. */
    public static String getCreditDebitUserId(Context context, String name) {
        return getDownUserId(context, name);
    }
}
