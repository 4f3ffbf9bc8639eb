package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one request queue, made on the application context.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Built here rather than by Volley.newRequestQueue, whose fallback for old devices needs
        // the Apache HTTP client that current Android no longer has.
        File cache = new File(context.getApplicationContext().getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cache), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
