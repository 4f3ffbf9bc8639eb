/*
 * Shows SharedData.beneficiaryList in a searchable sticky-header list and reloads it on swipe
 * refresh. onCreate prepares the UserSession and sets this fragment as the listener. onCreateView
 * picks the list layout only when the list has entries, and wires the search watcher and the
 * refresh callback. A refresh calls fetchBeneficiaries, which sends the request through
 * BeneficiaryListHandler. The reply comes back to onResponse, which stops the spinner and either
 * redraws the adapter on BDL0 or shows a warning dialog with the message.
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

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BeneficiaryListFragment extends Fragment implements ResponseListener {
    private static final String TAG = BeneficiaryListFragment.class.getSimpleName();

    EditText searchText;
    StickyListHeadersListView listView;
    BeneficiaryListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private UserSession session;
    ResponseListener responseListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // With an empty list the tab2 layout is shown instead, and searchText, refreshLayout,
        // listView and adapter all stay null.
        if (SharedData.beneficiaryList.size() > 0) {
            rootView = inflater.inflate(R.layout.fragment_rblbeneficiarieslist,
                    container, false);

            searchText = (EditText) rootView.findViewById(R.id.searchtext);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swirefersh);
            refreshLayout.setColorSchemeResources(R.color.swipe_orange,R.color.swipe_green,R.color.swipe_blue);

            listView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
            adapter = new BeneficiaryListAdapter(
                    getActivity(), SharedData.beneficiaryList, AppConstants.BENEFICIARY_HEADER, AppConstants.BENEFICIARY_ITEM
            );

            listView.setAdapter(adapter);

            // Each edit of the search box goes to BeneficiarySearchWatcher, with this fragment as
            // its owner.
            searchText.addTextChangedListener(new BeneficiarySearchWatcher(this));

            // Registering the refresh callback is guarded; on failure the spinner is stopped and
            // the trace printed.
            try {
                refreshLayout.setOnRefreshListener(new BeneficiaryRefreshCallback(this));
            } catch (Exception e) {
                refreshLayout.setRefreshing(false);
                e.printStackTrace();
            }

        } else {
            rootView = inflater.inflate(R.layout.tab2_fragment,
                    container, false);
        }


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        // session and responseListener are set here because onCreate runs before onCreateView, and
        // fetchBeneficiaries needs both.
        session = new UserSession(getActivity());
        responseListener = BeneficiaryListFragment.this;
    }

    @Override
    public void onResponse(String responseCode, String responseMessage) {
        try {
            // refreshLayout is null when the tab2 layout was inflated, so the spinner is stopped
            // only if it exists.
            if (refreshLayout != null) refreshLayout.setRefreshing(false);

            if (responseCode.equals("BDL0")) {
                // The adapter was built over SharedData.beneficiaryList, so it is only told to
                // redraw.
                adapter.notifyDataSetChanged();
            } else if (responseCode.equals("ERROR")) {
                // ERROR comes from the handler's failure paths; every code other than BDL0 shows
                // the same warning dialog with the server's or handler's message.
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
            // A failure while updating the views is printed and reported to crash logging with
            // this class's tag.
            e.printStackTrace();
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Runs on swipe refresh. Sends the user id, session id, remitter code and channel, and the
     * result arrives in onResponse. With no network, the spinner is stopped, a dialog is shown and
     * nothing is sent.
     */
    public void fetchBeneficiaries() {
        try {

            if (NetworkHelper.instance.isConnected(getActivity())) {
                Map<String, String> payload = new HashMap<>();
                payload.put(AppConstants.KEY_USER_ID, session.getUserId());
                payload.put("SessionID", session.getSessionId());
                payload.put("RemitterCode", session.getRemitterCode());
                payload.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_VALUE);

                BeneficiaryListHandler handler = BeneficiaryListHandler.getInstance(getActivity());
                handler.sendRequest(responseListener, AppConstants.URL_BENEFICIARY_LIST, payload);

            } else {
                // No request goes out, so nothing else would stop the spinner.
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
