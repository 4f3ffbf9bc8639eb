/*
 * Shows SharedData.transactionList as a searchable sticky-header list, or the tab3 layout when it
 * is empty. When the list layout is built, it also sends a remitter refresh through
 * AccountQueryHandler. A swipe refresh calls fetchTransactions, which sends the history request
 * through TransactionListHandler. Both replies reach onResponse through responseListener, which
 * onCreate sets to this fragment. RGH0 rebuilds the adapter, QR0 needs no view change, RGH1 shows
 * a toast, and anything else shows a warning dialog.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TransactionListFragment extends Fragment implements ResponseListener {
    private static final String TAG = TransactionListFragment.class.getSimpleName();

    EditText searchText;
    StickyListHeadersListView listView;
    RblHistoryAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private UserSession session;
    ResponseListener responseListener;

    /**
     * Sends user, session and channel, with no remitter code, through AccountQueryHandler. The reply also
     * lands in this fragment's onResponse. It needs session and responseListener, which are set in
     * onCreate; that runs before onCreateView.
     */
    private void refreshRemitter() {
        try {

            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> payload = new HashMap<>();
                payload.put(AppConstants.KEY_USER_ID, session.getUserId());
                payload.put("SessionID", session.getSessionId());
                payload.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_VALUE);

                AccountQueryHandler handler = AccountQueryHandler.getInstance(getActivity());
                // AccountQueryHandler stores the profile and session data itself; this fragment
                // only gets the code and message.
                handler.sendRequest(responseListener, AppConstants.URL_REMITTER_REFRESH, payload);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // searchText, refreshLayout, listView and adapter are set only in this branch and stay
        // null when the tab3 layout is shown.
        if (SharedData.transactionList.size() > 0) {
            rootView = inflater.inflate(R.layout.fragment_rblbeneficiarieslist,
                    container, false);

            searchText = (EditText) rootView.findViewById(R.id.searchtext);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swirefersh);
            refreshLayout.setColorSchemeResources(R.color.swipe_orange,R.color.swipe_green,R.color.swipe_blue);

            listView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
            // Built over the current SharedData.transactionList with the beneficiary header and
            // item constants, as the beneficiary list is.
            adapter = new RblHistoryAdapter(
                    getActivity(),  SharedData.transactionList, AppConstants.BENEFICIARY_HEADER, AppConstants.BENEFICIARY_ITEM
            );

            listView.setAdapter(adapter);

            searchText.addTextChangedListener(new TransactionSearchWatcher(this));

            try {
                // The remitter refresh is sent each time this view is created, before the refresh
                // callback is registered; its answer arrives as QR0, QR1 or ERROR.
                refreshRemitter();
                refreshLayout.setOnRefreshListener(new TransactionRefreshCallback(this));
            } catch (Exception e) {
                // Stops the spinner and prints the trace if sending or registering throws.
                refreshLayout.setRefreshing(false);
                e.printStackTrace();
            }

        } else {
            rootView = inflater.inflate(R.layout.tab3_fragment,
                    container, false);
        }


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        session = new UserSession(getActivity());
        // Set here because onCreate runs before onCreateView, which calls refreshRemitter, and
        // both request methods need the session and this listener.
        responseListener = TransactionListFragment.this;
    }

    @Override
    public void onResponse(String responseCode, String responseMessage) {
        try {
            // refreshLayout exists only when the list layout was inflated.
            if (refreshLayout != null) refreshLayout.setRefreshing(false);

            if (responseCode.equals("RGH0")) {
                // TransactionListHandler assigns a new list to SharedData.transactionList, so a
                // fresh adapter is built over that list and set on the list view.
                adapter = new RblHistoryAdapter(getActivity(),  SharedData.transactionList, AppConstants.BENEFICIARY_HEADER, AppConstants.BENEFICIARY_ITEM);
                listView.setAdapter(adapter);
            } else if (responseCode.equals("QR0")) {
                // The remitter refresh has stored the remitter's name and limit in the session.
            } else if (responseCode.equals("RGH1")) {
                // RGH1 is the handler's empty-reply answer, shown as a long toast instead of a
                // dialog.
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_LONG).show();
            } else if (responseCode.equals("ERROR")) {
                // ERROR comes from either handler's failure paths. Other codes, such as QR1 from
                // the remitter refresh, show the same dialog with the server's message.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(responseMessage)
                        .show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(responseMessage)
                        .show();
            }

        } catch (Exception e) {
            // A failure while updating views is printed and reported with this class's tag.
            e.printStackTrace();
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    public void fetchTransactions() {
        try {

            // Unlike refreshRemitter, this payload also carries the remitter code.
            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> payload = new HashMap<>();
                payload.put(AppConstants.KEY_USER_ID, session.getUserId());
                payload.put("SessionID", session.getSessionId());
                payload.put("RemitterCode", session.getRemitterCode());
                payload.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_VALUE);

                // The reply goes to responseListener, which is this fragment, as RGH0, RGH1 or
                // ERROR.
                TransactionListHandler handler = TransactionListHandler.getInstance(getActivity());
                handler.sendRequest(responseListener, AppConstants.URL_TRANSACTION_LIST, payload);

            } else {
                // No reply will come to stop the refresh spinner.
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

}
