/*
 * Sends account-query requests through the shared Volley queue and turns the JSON reply into a
 * customer profile plus a short code for the caller's ResponseListener. One lazily built instance
 * serves every caller. sendRequest builds the request, and its callbacks set responseListener
 * before handing the reply to onResponse, which passes the text to handleResponse. On code "0" the
 * parsed profile goes to SharedData.customerProfile, the session id, name, limit and gender go to
 * the UserSession, and the listener gets QR0. Other codes give QR1, and failures give ERROR.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crash.FirebaseCrash;

import java.util.Map;

import org.json.JSONObject;

public class AccountQueryHandler implements Response.Listener, Response.ErrorListener {
    public static final String TAG = AccountQueryHandler.class.getSimpleName();
    /**
     * Created together with instance on the first getInstance call and shared by every later use;
     * handleResponse writes session data into it.
     */
    private static UserSession session;
    private static AccountQueryHandler instance;
    /**
     * Set by each request's callbacks just before the reply is handled, so it names the listener
     * of the request now being answered.
     */
    ResponseListener responseListener;
    Context context;
    RequestQueue requestQueue;
    private CustomerProfileResponse accountDetails;
    /**
     * URL of the latest sendRequest call, quoted in the crash reports for failed or unreadable
     * replies.
     */
    private String lastRequest = "blank";

    private AccountQueryHandler(Context c) {
        context = c;
        requestQueue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and its UserSession from the given Context; later
     * calls return that instance and ignore their argument.
     */
    public static AccountQueryHandler getInstance(Context c) {
        if (instance == null) {
            instance = new AccountQueryHandler(c);
            session = new UserSession(c);
        }
        return instance;
    }

    /**
     * Failures are reported to crash logging and answer the listener with the unknown-error
     * message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        FirebaseCrash.report(new Exception(lastRequest + " " + error.toString()));
        responseListener.onResponse("ERROR", AppConstants.MSG_UNKNOWN_ERROR);
    }

    public void sendRequest(ResponseListener responseListener, String url, Map payload) {
        // Each reply answers the listener of its own request, even when requests overlap.
        ApiRequest request = new ApiRequest(url, payload, reply -> {
            // Must come before onResponse, since handleResponse answers through this field.
            this.responseListener = responseListener;
            onResponse(reply);
        }, error -> {
            this.responseListener = responseListener;
            onErrorResponse(error);
        });

        if (AppConstants.DEBUG)
            Log.e(TAG, url.toString() + payload.toString());

        lastRequest = url.toString();
        // Volley retry policy: a 300000 ms (five minute) timeout, zero retries and a backoff
        // multiplier of 1, so a slow call fails once after five minutes rather than being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the reply as Object; it is cast to the String that handleResponse
        // parses.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            // A fresh profile per reply. It is published to SharedData only after every field
            // below has been read, so a throw midway leaves the previous profile in place.
            accountDetails = new CustomerProfileResponse();
            JSONObject obj = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // Every field is read with getString. One missing key throws, and the whole
                // profile is dropped with an ERROR answer.
                String responseCode = obj.getString("ResponseCode");
                String sessionId = obj.getString("SessionID");
                String responseMessage = obj.getString("ResponseMessage");

                // Code "0" answers QR0 with the profile. Any other code answers QR1 with the
                // server's message.
                if (responseCode.equals("0")) {

                    String name = obj.getString("Name");
                    String availLimit = obj.getString("AvailLimit");
                    String gender = obj.getString("Gender");

                    accountDetails.setTransactionRefNo(obj.getString("TransactionRefNo"));
                    accountDetails.setQueryRefNo(obj.getString("QueryRefNo"));
                    accountDetails.setProductCode(obj.getString("ProductCode"));
                    accountDetails.setName(obj.getString("Name"));
                    accountDetails.setFirstName(obj.getString("FirstName"));
                    accountDetails.setMiddleName(obj.getString("MiddleName"));
                    accountDetails.setLastName(obj.getString("LastName"));
                    accountDetails.setGender(obj.getString("Gender"));
                    accountDetails.setMobile(obj.getString("Mobile"));
                    accountDetails.setEmail(obj.getString("Email"));
                    accountDetails.setAddress1(obj.getString("Address1"));
                    accountDetails.setAddress2(obj.getString("Address2"));
                    accountDetails.setMotherMaidenName(obj.getString("MotherMaidenName"));
                    accountDetails.setCity(obj.getString("City"));
                    accountDetails.setState(obj.getString("State"));
                    accountDetails.setPinCode(obj.getString("PinCode"));
                    accountDetails.setDateOfBirth(obj.getString("DateOfBirth"));
                    accountDetails.setTransactionStatus(obj.getString("TransactionStatus"));
                    accountDetails.setAvailLimit(obj.getString("AvailLimit"));

                    // Publishing and the session updates happen only after all reads succeed; then
                    // the listener is told QR0 with the server's message.
                    SharedData.customerProfile = accountDetails;
                    session.setSessionId(sessionId);
                    session.setNameAndLimit(name, availLimit);
                    session.setGender(gender);
                    responseListener.onResponse("QR0", responseMessage);


                } else {
                    responseListener.onResponse("QR1", responseMessage);
                }
            }
        } catch (Exception e) {
            // Failures answer ERROR and are reported with the request's URL and the kind of error.
            responseListener.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrash.report(new Exception(lastRequest + " " + e.getClass().getName()));
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }

        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);

    }

}
