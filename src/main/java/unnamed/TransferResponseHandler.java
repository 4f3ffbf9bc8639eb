/*
 * Sends a request through the shared Volley queue and reads the JSON reply into a
 * BeneficiaryAckResponse for the caller's ResponseListener. One lazily built instance serves every
 * caller, and each request's callbacks set responseListener before the reply is handled.
 * ResponseCode "0" stores the acknowledgement in SharedData.beneficiaryAck and answers BR0, and
 * other codes answer BR1; both save the returned SessionID. Empty replies answer ELSE, and
 * unreadable replies and network errors answer ERROR.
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

public class TransferResponseHandler implements Response.Listener, Response.ErrorListener {
    public static final String TAG = TransferResponseHandler.class.getSimpleName();
    private static UserSession session;
    private static TransferResponseHandler instance;
    ResponseListener responseListener;
    Context context;
    RequestQueue requestQueue;
    /**
     * Replaced on every reply, and handed to SharedData only on code "0".
     */
    private BeneficiaryAckResponse transferDetails;
    /**
     * URL of the latest sendRequest call, quoted in the crash reports.
     */
    private String lastRequest = "blank";

    private TransferResponseHandler(Context c) {
        context = c;
        requestQueue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the UserSession, from its Context; later
     * Contexts are ignored.
     */
    public static TransferResponseHandler getInstance(Context c) {
        if (instance == null) {
            instance = new TransferResponseHandler(c);
            session = new UserSession(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Errors that carry a server response with a body are mapped to a message. Errors
            // without one get the unknown-error message.
            if (networkResponse != null && networkResponse.data != null) {
                int serverCode = 0;

                if (networkResponse != null) {
                    serverCode = networkResponse.statusCode;
                }
                // For example, a 404 body answers MSG_NOT_FOUND and a 500 answers
                // MSG_SERVER_ERROR; other statuses get the unknown-error message.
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
        // Every error is reported with the request's URL.
        FirebaseCrash.report(new Exception(lastRequest + " " + error.toString()));
    }

    public void sendRequest(ResponseListener responseListener, String url, Map payload) {
        // Each reply answers the listener of its own request, even when requests overlap.
        ApiRequest request = new ApiRequest(url, payload, reply -> {
            // Set first, since handleResponse and onErrorResponse answer through this field.
            this.responseListener = responseListener;
            onResponse(reply);
        }, error -> {
            this.responseListener = responseListener;
            onErrorResponse(error);
        });

        if (AppConstants.DEBUG)
            Log.e(TAG, url.toString() + payload.toString());

        lastRequest = url.toString();

        // A 300000 ms timeout, no retries and a backoff multiplier of 1, so the request is tried
        // once for up to five minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }


    public void handleResponse(String response) {
        try {
            transferDetails = new BeneficiaryAckResponse();
            // An empty body or the exact text null or [] answers ELSE without parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                responseListener.onResponse("ELSE", "Server not Responding!");
            } else {
                JSONObject obj = new JSONObject(response);
                String responseCode = obj.getString("ResponseCode");
                // Unlike the status handler's reply, SessionID is required here; a reply without
                // it throws into the catch, and the session is untouched.
                String sessionId = obj.getString("SessionID");
                String responseMessage = obj.getString("ResponseMessage");

                if (responseCode.equals("0")) {
                    transferDetails.setTransactionRefNo(obj.getString("TransactionRefNo"));
                    transferDetails.setAckNo(obj.getString("AckNo"));
                    transferDetails.setBeneficiaryCode(obj.getString("BeneficiaryCode"));

                    // The session id is stored only after all three fields are read, so a missing
                    // field leaves both the session and SharedData.beneficiaryAck unchanged.
                    session.setSessionId(sessionId);
                    SharedData.beneficiaryAck = transferDetails;
                    responseListener.onResponse("BR0", responseMessage);

                } else {
                    // A refused request still overwrites the stored session id before BR1 is
                    // answered.
                    session.setSessionId(sessionId);
                    responseListener.onResponse("BR1", responseMessage);
                }

            }
        } catch (Exception e) {
            // Only the exception's class name is reported, with the URL; the reply text itself is
            // logged only in debug builds.
            responseListener.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrash.report(new Exception(lastRequest + " " + e.getClass().getName()));
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }

        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);

    }
}
