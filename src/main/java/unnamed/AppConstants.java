package unnamed;

/**
 * Values shared by the screens: request addresses and keys, titles, messages and the flags that
 * screens set for one another.
 */
public class AppConstants {
    public static final String APP_TAG = "Alrotia";
    public static String appTag;
    public static String LOG_KEY;
}
