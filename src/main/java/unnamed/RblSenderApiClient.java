package unnamed;

import android.content.Context;

/**
 * Registers a sender (remitter): SR0 when the server has added it (its remitter code is kept in
 * the session for the money-transfer screens), SR1 with the server's message when it refuses.
 */
public class RblSenderApiClient extends RblTransferApi {
    private static RblSenderApiClient instance;

    private RblSenderApiClient(Context context) {
        super(context, "SR");
    }

    public static synchronized RblSenderApiClient getInstance(Context c) {
        if (instance == null) {
            instance = new RblSenderApiClient(c);
        }
        return instance;
    }
}
