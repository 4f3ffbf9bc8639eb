// Stand-in for the push-messaging service (its client library is not served): subscribing to a
// topic only records the topic and writes it to the device log; no message ever arrives.
package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class bgg {
    private static final bgg instance = new bgg();
    public final Set<String> topics = new HashSet<String>();

    public static bgg a() {
        return instance;
    }

    /** Subscribes to a topic. */
    public void a(String topic) {
        topics.add(topic);
        Log.i("bgg", "subscribed to " + topic);
    }
}
