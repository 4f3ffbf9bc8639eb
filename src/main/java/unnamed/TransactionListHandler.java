/*
 * Fetches the transaction history through the shared Volley queue and parses the reply, a JSON
 * array of records, into TransferStatusResponse items. One lazily built instance serves every
 * caller, and each request's callbacks set responseListener before answering. A parsed list
 * replaces SharedData.transactionList, and the listener gets RGH0 with an empty message. An empty
 * reply gives RGH1, and unreadable replies and network errors give ERROR.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionListHandler implements Response.Listener, Response.ErrorListener {
    public static final String TAG = TransactionListHandler.class.getSimpleName();
    private static UserSession session;
    private static TransactionListHandler instance;
    ResponseListener responseListener;
    Context context;
    RequestQueue requestQueue;
    /**
     * Rebuilt for each reply; it becomes SharedData.transactionList only after every record is
     * read.
     */
    private List transactions;
    /**
     * URL of the latest sendRequest call, quoted in crash reports.
     */
    private String lastRequest = "blank";

    private TransactionListHandler(Context c) {
        context = c;
        requestQueue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    /**
     * The first call's Context builds both the instance and its UserSession; later arguments are
     * ignored.
     */
    public static TransactionListHandler getInstance(Context c) {
        if (instance == null) {
            instance = new TransactionListHandler(c);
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

                // For example, status 504 answers MSG_GATEWAY_TIMEOUT; any status outside 404,
                // 500, 503 and 504 gets the unknown-error message.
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
        // Each error is reported with the request's URL, after the listener has been answered.
        FirebaseCrash.report(new Exception(lastRequest + " " + error.toString()));
    }

    public void sendRequest(ResponseListener responseListener, String url, Map payload) {
        // Each reply answers the listener of its own request, even when requests overlap.
        ApiRequest request = new ApiRequest(url, payload, reply -> {
            // Assigned first because the handlers below answer through this field.
            this.responseListener = responseListener;
            onResponse(reply);
        }, error -> {
            this.responseListener = responseListener;
            onErrorResponse(error);
        });

        if (AppConstants.DEBUG)
            Log.e(TAG, url.toString() + payload.toString());
        lastRequest = url.toString();
        // A 300000 ms timeout, no retries and a backoff multiplier of 1: one attempt that may wait
        // up to five minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            transactions = new ArrayList();


            // Exact matches only: an empty body or the text null or [] counts as no records.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                responseListener.onResponse("RGH1", "transaction record not found!");
            } else {

                JSONArray jsonArray = new JSONArray(response);

                // Each record must have all eleven keys read below. One missing key throws, the
                // list built so far is dropped and the listener gets ERROR.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    TransferStatusResponse transacItem = new TransferStatusResponse();
                    transacItem.setBankAccountNumber(obj.getString("BankAccountNumber"));
                    // JSON key names differ from the setters in places: BankIfscode feeds
                    // setBankIfsc, and status, amount, timestamp, tranid and transfertype are
                    // lowercase.
                    transacItem.setBankIfsc(obj.getString("BankIfscode"));
                    transacItem.setBankName(obj.getString("BankName"));
                    transacItem.setUtr(obj.getString("UTR"));
                    transacItem.setStatus(obj.getString("status"));
                    transacItem.setAmount(obj.getString("amount"));
                    transacItem.setTimestamp(obj.getString("timestamp"));
                    transacItem.setTranId(obj.getString("tranid"));
                    transacItem.setAckNo(obj.getString("AckNo"));
                    transacItem.setTransferType(obj.getString("transfertype"));
                    transacItem.setBeneficiaryCode(obj.getString("BeneficiaryCode"));
                    transactions.add(transacItem);
                }

                SharedData.transactionList = transactions;
                // The records travel through SharedData, so the message is left empty.
                responseListener.onResponse("RGH0", "");

            }
        } catch (Exception e) {
            e.printStackTrace();
            // The trace is printed, the listener gets ERROR, and only the exception's class name
            // goes into the report with the URL.
            responseListener.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrash.report(new Exception(lastRequest + " " + e.getClass().getName()));
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }

        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);

    }

}
