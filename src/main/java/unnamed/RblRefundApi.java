package unnamed;

import android.content.Context;

/**
 * Asks for the refund of a failed transfer: VRTAV0 when the money is back (in the DMR wallet),
 * VRTAV1 with the server's message when it refuses.
 */
public class RblRefundApi extends RblTransferApi {
    private static RblRefundApi instance;

    private RblRefundApi(Context context) {
        super(context, "VRTAV");
    }

    public static synchronized RblRefundApi getInstance(Context c) {
        if (instance == null) {
            instance = new RblRefundApi(c);
        }
        return instance;
    }
}
