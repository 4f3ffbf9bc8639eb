package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks the screens make before a request: whether a network is connected, and whether a date
 * typed or picked into a field reads in the app's date format.
 */
public class NetworkHelper {
    public static final NetworkHelper instance = new NetworkHelper();

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isValidDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
