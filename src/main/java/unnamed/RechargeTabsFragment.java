/*
 * Hosts the recharge tabs: a ViewPager with one page per service the session marks enabled, linked
 * to a TabLayout. onCreate makes the session, initialises the shared image loader if needed and
 * asks the server for the operator list. onCreateView builds the pages from the session flags, and
 * onResponse builds them again with a fresh adapter when the "OPERATOR" reply arrives. A reply
 * that lands before onCreateView finds viewPager null and is skipped, since onCreateView builds
 * the pages anyway.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.firebase.crash.FirebaseCrash;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

public class RechargeTabsFragment extends Fragment implements ResponseListener {
    private static final String TAG = RechargeTabsFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    View rootView;
    private UserSession session;

    /**
     * Adds a page for each service whose session flag equals the string "true", in a fixed order:
     * Prepaid, Postpaid, DataCard, DTH, Electricity, Gas, Bill. Any other value, such as "false"
     * or "1", leaves that tab out, and with no flag set the pager gets an empty adapter.
     */
    private void setupPager(ViewPager pager) {
        // Pages are added through the activity's fragment manager.
        RechargePagerAdapter adapter = new RechargePagerAdapter(this, getActivity().getSupportFragmentManager());
        if (session.getPrepaidEnabled().equals("true")) {
            adapter.addFragment(new PrepaidFragment(), "Prepaid");
        }

        if (session.getPostpaidEnabled().equals("true")) {
            adapter.addFragment(new PostpaidRechargeFragment(), "Postpaid");
        }

        if (session.getDataCardEnabled().equals("true")) {
            adapter.addFragment(new DataCardFragment(), "DataCard");
        }

        if (session.getDthEnabled().equals("true")) {
            adapter.addFragment(new DthFragment(), "DTH");
        }

        if (session.getElectricityEnabled().equals("true")) {
            adapter.addFragment(new ElectricityFragment(), "Electricity");
        }

        if (session.getGasEnabled().equals("true")) {
            adapter.addFragment(new GasFragment(), "Gas");
        }

        if (session.getBillEnabled().equals("true")) {
            adapter.addFragment(new BillFragment(), ServiceTitles.BILL.getTitle());
        }

        // Each call makes a new adapter and new page fragments, replacing whatever the pager
        // showed before.
        pager.setAdapter(adapter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.activity_custom_view_icon_text_tabs_recharge, container, false);

        try {
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerrecharge);
            setupPager(viewPager);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            // setupWithViewPager comes after setupPager so the tabs are built from the adapter's
            // titles.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        return rootView;
    }

    public void onCreate(Bundle savedState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedState);
        session = new UserSession(getActivity());
        // init(...) runs only when isInited() reports false, so creating this again does not repeat it.
        ImageLoader instance = ImageLoader.getInstance();
        if (!instance.isInited()) {
            instance.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
        // The operators of every tab come from the server; the pages are built again once they
        // are in, so that each lists them.
        Map params = new HashMap();
        params.put(AppConstants.KEY_AUTH_TOKEN, session.getToken());
        params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_VALUE);
        // This fragment is the listener, so the reply lands in onResponse.
        OperatorListTask.getInstance(getActivity()).sendRequest(this, OperatorListTask.URL, params);
    }

    /**
     * Only the "OPERATOR" reply rebuilds. viewPager is null before onCreateView and getActivity()
     * is null after detach, and both cases skip the rebuild.
     */
    public void onResponse(String word, String message) {
        if (word.equals("OPERATOR") && viewPager != null && getActivity() != null) {
            setupPager(viewPager);
        }
    }
}
