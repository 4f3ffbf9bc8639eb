/*
 * Sends a request through the shared Volley queue and reduces the JSON reply to a short status
 * code for the caller's ResponseListener. One lazily built instance serves every caller, and each
 * request's callbacks set responseListener before onResponse or onErrorResponse answers it. A
 * reply with ResponseCode "0" answers DB0 and any other code answers DB1, each with the server's
 * message. In both cases a usable SessionID is saved to the UserSession. Empty replies answer
 * ELSE, and unreadable ones and network errors answer ERROR.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crash.FirebaseCrash;

import java.util.Map;

import org.json.JSONObject;

public class StatusResponseHandler implements Response.Listener, Response.ErrorListener {
    public static final String TAG = StatusResponseHandler.class.getSimpleName();
    /**
     * Created with instance on the first getInstance call; only handleResponse writes to it, to
     * store session ids.
     */
    private static UserSession session;
    private static StatusResponseHandler instance;
    ResponseListener responseListener;
    Context context;
    RequestQueue requestQueue;
    /**
     * URL of the latest sendRequest call, quoted in every crash report this handler files.
     */
    private String lastRequest = "blank";

    private StatusResponseHandler(Context c) {
        context = c;
        requestQueue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    /**
     * The first call's Context builds both the instance and the session; later arguments are
     * ignored.
     */
    public static StatusResponseHandler getInstance(Context c) {
        if (instance == null) {
            instance = new StatusResponseHandler(c);
            session = new UserSession(c);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Errors without a server response or body get the unknown-error message.
            if (networkResponse != null && networkResponse.data != null) {
                int serverCode = 0;

                if (networkResponse != null) {
                    serverCode = networkResponse.statusCode;
                }

                // Maps HTTP status to a message. For example, 503 gives MSG_SERVICE_UNAVAILABLE,
                // and codes other than 404, 500, 503 and 504 fall to the unknown-error message.
                if (serverCode == 404) {
                    responseListener.onResponse("ERROR", AppConstants.MSG_NOT_FOUND);
                } else if (serverCode == 500) {
                    responseListener.onResponse("ERROR", AppConstants.MSG_SERVER_ERROR);
                } else if (serverCode == 503) {
                    responseListener.onResponse("ERROR", AppConstants.MSG_SERVICE_UNAVAILABLE);
                } else if (serverCode == 504) {
                    responseListener.onResponse("ERROR", AppConstants.MSG_GATEWAY_TIMEOUT);
                } else {
                    responseListener.onResponse("ERROR", AppConstants.MSG_UNKNOWN_ERROR);
                }
                if (AppConstants.DEBUG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                responseListener.onResponse("ERROR", AppConstants.MSG_UNKNOWN_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseListener.onResponse("ERROR", AppConstants.MSG_UNKNOWN_ERROR);
        }
        // Runs after every path above, so each error is reported with the request's URL, whatever
        // message the listener got.
        FirebaseCrash.report(new Exception(lastRequest + " " + error.toString()));
    }

    public void sendRequest(ResponseListener responseListener, String url, Map payload) {
        // Each reply answers the listener of its own request, even when requests overlap.
        ApiRequest request = new ApiRequest(url, payload, reply -> {
            this.responseListener = responseListener;
            onResponse(reply);
        }, error -> {
            this.responseListener = responseListener;
            onErrorResponse(error);
        });

        if (AppConstants.DEBUG)
            Log.e(TAG, url.toString() + payload.toString());
        lastRequest = url.toString();
        // A 300000 ms timeout with no retries and a backoff multiplier of 1, so a stalled request
        // fails once after five minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }


    public void handleResponse(String response) {
        try {
            // An empty body or the literal text null or [] is answered ELSE before any parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                responseListener.onResponse("ELSE", "Server not Responding!");
            } else {
                JSONObject obj = new JSONObject(response);
                // SessionID is optional here. ResponseCode and ResponseMessage are not: if either
                // is missing, the read throws into the catch.
                String sessionId = "";

                if (obj.has("SessionID")) {
                    sessionId = obj.getString("SessionID");
                }

                String responseCode = obj.getString("ResponseCode");
                String responseMessage = obj.getString("ResponseMessage");

                if (responseCode.equals("0")) {
                    // A missing, empty or literal null SessionID leaves the stored session id
                    // unchanged. For example, {"ResponseCode":"0","ResponseMessage":"OK"} answers
                    // DB0 with OK and stores nothing.
                    if (sessionId.length() != 0 && !sessionId.equals("null")) {
                        session.setSessionId(sessionId);
                    }

                    responseListener.onResponse("DB0", responseMessage);
                } else {
                    if (sessionId.length() != 0 && !sessionId.equals("null")) {
                        session.setSessionId(sessionId);
                    }
                    responseListener.onResponse("DB1", responseMessage);
                }
            }
        } catch (Exception e) {
            // Parse errors answer ERROR and report the request's URL with the kind of error.
            responseListener.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrash.report(new Exception(lastRequest + " " + e.getClass().getName()));
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }

        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);

    }


}
