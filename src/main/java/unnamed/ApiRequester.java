package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crash.FirebaseCrash;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends one kind of request to the server and turns its reply into the word and message that the
 * screen's listener reads. A reply is a JSON object with ResponseCode ("0" is success),
 * ResponseMessage and the request's own fields, which each sender reads in handle().
 */
public abstract class ApiRequester implements Response.Listener<String>, Response.ErrorListener {
    protected final Context context;
    protected final UserSession session;
    protected ResponseListener responseListener;
    private String lastRequest = "blank";

    protected ApiRequester(Context context) {
        this.context = context.getApplicationContext();
        this.session = new UserSession(context);
    }

    public void sendRequest(ResponseListener responseListener, String url, Map params) {
        // Overwritten on every call: overlapping requests answer the latest listener.
        this.responseListener = responseListener;
        ApiRequest request = new ApiRequest(url, params, this, this);
        lastRequest = url;
        if (AppConstants.DEBUG) Log.e(getClass().getSimpleName(), lastRequest + params);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /** Reads a reply: success tells whether ResponseCode is "0"; it answers through answer(). */
    protected abstract void handle(JSONObject reply, boolean success, String message) throws Exception;

    protected void answer(String word, String message) {
        if (responseListener != null) {
            responseListener.onResponse(word, message);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            handle(reply, "0".equals(reply.getString("ResponseCode")), reply.optString("ResponseMessage"));
        } catch (Exception e) {
            answer("ERROR", "Something wrong happening!!");
            FirebaseCrash.report(new Exception(lastRequest + " " + e.getClass().getName()));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        int serverCode = networkResponse == null ? 0 : networkResponse.statusCode;
        if (serverCode == 404) {
            answer("ERROR", AppConstants.MSG_NOT_FOUND);
        } else if (serverCode == 500) {
            answer("ERROR", AppConstants.MSG_SERVER_ERROR);
        } else if (serverCode == 503) {
            answer("ERROR", AppConstants.MSG_SERVICE_UNAVAILABLE);
        } else if (serverCode == 504) {
            answer("ERROR", AppConstants.MSG_GATEWAY_TIMEOUT);
        } else {
            answer("ERROR", AppConstants.MSG_UNKNOWN_ERROR);
        }
        FirebaseCrash.report(new Exception(lastRequest + " " + error));
    }
}
