package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

public class RechargeTabsFragment extends he {
    private static final String TAG = RechargeTabsFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    View rootView;
    private DeviceInfo session;

    /**
     * Tabs appear in this fixed order, each only when its session flag is the exact string "true".
     * Later tabs shift position when earlier ones are off.
     */
    private void setupPager(ViewPager pager) {
        RechargePagerAdapter adapter = new RechargePagerAdapter(this, i().f());
        if (session.getPrepaidEnabled().equals("true")) {
            adapter.a(new PrepaidFragment(), "Prepaid");
        }

        if (session.getPostpaidEnabled().equals("true")) {
            adapter.a(new PostpaidRechargeFragment(), "Postpaid");
        }

        if (session.getDataCardEnabled().equals("true")) {
            adapter.a(new DataCardFragment(), "DataCard");
        }

        if (session.getDthEnabled().equals("true")) {
            adapter.a(new DthFragment(), "DTH");
        }

        if (session.getElectricityEnabled().equals("true")) {
            adapter.a(new ElectricityFragment(), "Electricity");
        }

        if (session.getGasEnabled().equals("true")) {
            adapter.a(new GasFragment(), "Gas");
        }

        if (session.getBillEnabled().equals("true")) {
            // Bill takes its title from ServiceTitles rather than from a literal.
            adapter.a(new BillFragment(), ServiceTitles.BILL.getTitle());
        }

        pager.setAdapter(adapter);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        i().getWindow().setSoftInputMode(3);
        rootView = inflater.inflate(R.layout.activity_custom_view_icon_text_tabs_recharge, container, false);

        // Setup failures are reported, and the view is still returned, possibly without tabs.
        try {
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerrecharge);
            setupPager(viewPager);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            // The pager already holds its adapter, which the tab layout reads when attached.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

        return rootView;
    }

    public void a(Bundle savedState) {
        i().getWindow().setSoftInputMode(3);
        super.a(savedState);
        session = new DeviceInfo(i());
        // a(...) runs only when b() reports false, so creating this again does not repeat it.
        bpl instance = bpl.a();
        if (!instance.b()) {
            instance.a(bpm.a(i()));
        }
    }
}
