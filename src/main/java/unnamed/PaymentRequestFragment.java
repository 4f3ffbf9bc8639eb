/*
 * Shows the user's payment requests in a pull-to-refresh sticky-header list and reloads them from
 * the server. onCreateView binds an adapter over the static ApiUrls.requestItems and calls
 * loadRequests. loadRequests posts the session token and a request type through MyRequestListTask,
 * with this fragment as the ResponseListener. onResponse then stops the spinner and, depending on
 * the from tag, either rebinds a fresh adapter over ApiUrls.requestItems or shows a warning
 * dialog. A swipe, or a call through the RefreshCallback registered in onCreate, runs loadRequests
 * again, and onDestroy removes that registration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PaymentRequestFragment extends Fragment implements RefreshCallback, ResponseListener {

    public static final String TAG = PaymentRequestFragment.class.getSimpleName();

    View rootView;
    /**
     * From onCreate on, both listener fields point at this fragment. requestListener is handed to
     * every RequestListAdapter and is compared against the global callback in onDestroy.
     */
    RefreshCallback requestListener;
    ResponseListener responseListener;
    StickyListHeadersListView stickyListView;
    /**
     * Set in onAttach and again in onCreate. It is the Context for dialogs, the network check and
     * the request task.
     */
    Activity activity = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserSession session;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){

            activity = (Activity) context;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is already set here, because onAttach and onCreate both run before
        // onCreateView.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);

        // Binds whatever the shared list holds right now, so items from an earlier load show until
        // the new response arrives.
        RequestListAdapter adapter = new RequestListAdapter(getActivity(), ApiUrls.requestItems,
                requestListener);
        stickyListView.setAdapter(adapter);
        try {

            loadRequests();
            // The swipe listener is attached only after loadRequests returns. If an exception
            // reaches the catch below, the spinner is stopped, the error is reported and no swipe
            // listener is set.
            swipeRefreshLayout.setOnRefreshListener(new PaymentRequestRefreshListener(PaymentRequestFragment.this));
        }catch (Exception e){
            swipeRefreshLayout.setRefreshing(false);
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        activity = getActivity();
        session = new UserSession(getActivity());
        responseListener = this;
        requestListener = this;
        // Registers this instance globally, so the most recently created fragment receives shared
        // refresh callbacks until it is destroyed.
        AppConstants.refreshCallback = requestListener;

    }

    @Override
    public void onResponse(String from, String result) {
        try {
            // Stops the spinner before the tag is examined, so it stops even for an unknown tag or
            // a failing dialog.
            if (null != swipeRefreshLayout){
                swipeRefreshLayout.setRefreshing(false);
            }
            // REQ and ELSE take the same path: both rebuild the adapter over the current
            // ApiUrls.requestItems. A null from throws NullPointerException, which the catch below
            // reports after the spinner has already stopped.
            if (from.equals("REQ")){

                stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);

                RequestListAdapter adapter = new RequestListAdapter(activity, ApiUrls.requestItems,
                        requestListener);
                stickyListView.setAdapter(adapter);

            }else if (from.equals("ERROR")){

                // ERROR uses result as the dialog text. Any other unrecognised tag ignores result
                // and shows a generic server message.
                SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(result).show();

            }else if (from.equals("ELSE")){

                stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);

                RequestListAdapter adapter = new RequestListAdapter(activity, ApiUrls.requestItems,
                        requestListener);
                stickyListView.setAdapter(adapter);

            } else{

                SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();

            }
        }catch (Exception e){

            // A response that arrives after the fragment is detached also ends up here, because
            // getString then throws IllegalStateException.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(String from, String category, String intent) {

        // Ignores all three arguments and always reloads the whole list.
        loadRequests();

    }

    public void loadRequests() {

        try{

            // Without a connection no request is sent. The spinner is stopped here, because no
            // response will come back to stop it.
            if (NetworkHelper.instance.isConnected(activity)) {

                // The session token goes under userTokenKey and a fixed value under
                // requestTypeKey. The answer arrives later through onResponse on responseListener.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.userTokenKey, session.getToken());
                params.put(AppConstants.requestTypeKey, AppConstants.requestTypeValue);
                MyRequestListTask.getInstance(activity).sendRequest(responseListener,
                        AppConstants.paymentRequestUrl, params);

            } else {
                swipeRefreshLayout.setRefreshing(false);

                SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();

            }

        }catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the global callback only if it still points at this instance, so destroying an
        // older fragment never removes a newer one's registration.
        if (AppConstants.refreshCallback == requestListener) {
            AppConstants.refreshCallback = null;
        }
        super.onDestroy();
    }
}
