/*
 * Runnable that takes a single logcat dump in threadtime format, keeps the lines that contain this
 * process's id, and shows them in the main activity's logcat view. Each kept line is HTML-escaped,
 * wrapped in a font tag whose colour depends on its level letter, and then the whole text is
 * rendered with Html.fromHtml. Any failure is reported to Firebase crash reporting.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LogcatReader implements Runnable {

    final MainActivity activity;

    public LogcatReader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Process process = null;
        try {

            String pid = Integer.toString(android.os.Process.myPid());
            String[] cmdLine = { "logcat", "-d", "-v", "threadtime" };
            process = Runtime.getRuntime().exec(cmdLine);

            String strCurrentLine;

            /** Read logcat output line by line **/
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();

            while ((strCurrentLine = br.readLine()) != null) {
                // This is a plain substring test, so a line is kept whenever the pid digits appear
                // anywhere in it, not only in the pid column.
                if ( strCurrentLine.contains(pid) ) {
                    int color = MainActivity.getVerboseColor(activity);
                    // Levels are tested in the order I, E, D, W and the first match wins; a line
                    // with none of them keeps the verbose colour.
                    if ( strCurrentLine.contains(" I ") ) {
                        color = MainActivity.getInfoColor(activity);
                    } else if ( strCurrentLine.contains(" E ") ) {
                        color = MainActivity.getErrorColor(activity);
                    } else if ( strCurrentLine.contains(" D ") ) {
                        color = MainActivity.getDebugColor(activity);
                    } else if ( strCurrentLine.contains(" W ") ) {
                        color = MainActivity.getWarningColor(activity);
                    }
                    // Drops the first two hex digits, which are the alpha byte of an ARGB colour;
                    // e.g. 0xFFFF0000 becomes FF0000.
                    String hexColor = Integer.toHexString(color).toUpperCase().substring(2);
                    log.append("<font color=\"#" + hexColor + "\">" + TextUtils.htmlEncode(strCurrentLine) + "</font><br><br>");
                }
            }

            MainActivity.getLogcatView(activity).setText(Html.fromHtml(log.toString()));

        } catch (Exception e) {
            FirebaseCrash.log("Logcat");
            FirebaseCrash.report(e);
        } finally {
            // Ends the child process, which also closes the streams the reader reads.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
