/*
 * Builds a reduced menu for a sticky-header list and wires its taps to BasicMoreClickListener.
 * Nine entries are always present. DMR history and DMR account fills depend on the DMR flag, and
 * payment request depends on its own flag. onCreate creates the session and onCreateView reads it.
 * The list is then stored in ApiUrls.menuItems and bound through a MenuAdapter. Every id this list
 * can contain has a branch in BasicMoreClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BasicMoreFragment extends Fragment {


    /**
     * Read by onCreateView for feature flags, and by BasicMoreClickListener for profile flags and
     * logout. Both rely on onCreate having assigned it.
     */
    UserSession prefs;


    @Override
    public View onCreateView(
           LayoutInflater inflater,
           ViewGroup container, Bundle savedInstanceState) {

        // The ids skip some values, such as 0, 3 to 5, 10 and 11. BasicMoreClickListener matches
        // these exact numbers, so changing an id here needs the same change there.
        List<MenuEntry> items = new ArrayList<>();



        String upi = AppConstants.historyTitle;
        MenuEntry upiEntry = new MenuEntry(1,"\uf1da",upi);
        items.add(upiEntry);

        // With every flag set to exactly "true" the list has 12 entries. With all flags off it has
        // 9.
        if(prefs.getDmrEnabled().equals("true")) {
            String historyUpi = AppConstants.dmrHistoryTitle;
            MenuEntry entroHistoryUpi = new MenuEntry(2, "\uf1da", historyUpi);
            items.add(entroHistoryUpi);
        }


        String bank = AppConstants.bankDetailsTitle;
        MenuEntry bankItem = new MenuEntry(6,"\uf19c",bank);
        items.add(bankItem);

        String laccount = AppConstants.accountFillsTitle;
        MenuEntry lmEntry = new MenuEntry(7,"\uf15d",laccount);
        items.add(lmEntry);

        if(prefs.getDmrEnabled().equals("true")) {
            String lmuaccount = AppConstants.dmrAccountFillsTitle;
            MenuEntry lmuEntry = new MenuEntry(8, "\uf15d", lmuaccount);
            items.add(lmuEntry);
        }

        // Only the payment-request flag is checked here. This fragment builds no user payment
        // request entry.
        if(prefs.getPaymentRequestEnabled().equals("true")) {
            String reqEntry = AppConstants.paymentRequestTitle;
            MenuEntry reqmoney = new MenuEntry(9, "\uf0b1", reqEntry);
            items.add(reqmoney);
        }

        String profile = AppConstants.profileTitle;
        MenuEntry profileEntry = new MenuEntry(12,"\uf21b",profile);
        items.add(profileEntry);

        String changePassword = AppConstants.changePasswordTitle;
        MenuEntry changePasswordEntry = new MenuEntry(13,"\uf084",changePassword);
        items.add(changePasswordEntry);

        String contactUs = AppConstants.contactUsTitle;
        MenuEntry contactUsEntry = new MenuEntry(14,"\uf0c0",contactUs);
        items.add(contactUsEntry);

        String aboutUs = AppConstants.aboutUsTitle;
        MenuEntry aboutUsEntry = new MenuEntry(15,"\uf05a",aboutUs);
        items.add(aboutUsEntry);

        String feedback = AppConstants.feedbackTitle;
        MenuEntry faq = new MenuEntry(16,"\uf1e0",feedback);
        items.add(faq);

        String logout = AppConstants.logoutTitle;
        MenuEntry log = new MenuEntry(17,"\uf08b",logout);
        items.add(log);

        // Replaces whatever list another menu fragment stored, so later taps are looked up against
        // this fragment's entries.
        ApiUrls.menuItems = items;

        View rootView;
        if (ApiUrls.menuItems.size() > 0) {
            rootView = inflater.inflate(R.layout.tablist, container, false);
            StickyListHeadersListView stickyList = (StickyListHeadersListView) rootView.findViewById(R.id.more_list);
            MenuAdapter adapter = new MenuAdapter(getActivity(), ApiUrls.menuItems);
            stickyList.setAdapter(adapter);
            stickyList.setOnItemClickListener(new BasicMoreClickListener(this));
        }
            else{
                rootView = inflater.inflate(R.layout.fragment_account, container, false);
            }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and keeps the soft keyboard hidden whenever the activity's
        // window gains focus.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate from the hosting activity, and ready before onCreateView
        // runs.
        prefs = new UserSession(getActivity());

    }
}
