package unnamed;

import android.content.Context;

import com.alrotia.net.R;

/**
 * The title of the dialog that shows a payment's result, from the result's code (the reply's
 * ResponseCode): "0" is a success, any other code a failure.
 */
public class ResponseMessages {
    public static String getTitle(Context context, String code) {
        return context.getString("0".equals(code) ? R.string.success : R.string.failed);
    }
}
