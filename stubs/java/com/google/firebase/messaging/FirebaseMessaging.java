// Stand-in for the push-messaging service (its client library is not served): subscribing to a
// topic only records the topic and writes it to the device log; no message ever arrives.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<String>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
