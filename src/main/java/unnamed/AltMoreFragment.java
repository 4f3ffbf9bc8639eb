/*
 * Builds the menu entries for a sticky-header list screen and hands taps on it to
 * MDealerMenuClickListener. onCreate creates a UserSession, and onCreateView then reads that
 * session's feature flags to decide which optional entries to include. Each MenuEntry carries a
 * numeric id, an icon string and a title taken from AppConstants. The finished list is stored in
 * the static ApiUrls.menuItems and given to a MenuAdapter. The id 0 entry uses the master dealer
 * panel title.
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

public class AltMoreFragment extends Fragment {


    /**
     * Assigned in onCreate. onCreateView reads its DMR and payment-request flags, and the fragment
     * lifecycle runs onCreate before onCreateView, so prefs is set by the time the list is built.
     */
    UserSession prefs;


    /**
     * Builds the entry list again on every call, so a flag changed in the session shows up the
     * next time the view is created. It returns the tablist layout with its list bound and wired.
     */
    @Override
    public View onCreateView(
           LayoutInflater inflater,
           ViewGroup container, Bundle savedInstanceState) {

        // The order of the add calls sets the display order. Ids do not have to follow that order,
        // as the notifications entry further down shows.
        List<MenuEntry> items = new ArrayList<>();

        String dealer = AppConstants.masterDealerPanelTitle;
        MenuEntry dealerPanelEntry = new MenuEntry(0,"\uf007",dealer);
        items.add(dealerPanelEntry);

        String upi = AppConstants.historyTitle;
        MenuEntry upiEntry = new MenuEntry(1,"\uf1da",upi);
        items.add(upiEntry);

        // String.equals needs the exact lowercase text "true". Any other stored value, such as
        // "TRUE" or "1", leaves out the id 2 entry and moves every later entry up one position.
        if(prefs.getDmrEnabled().equals("true")) {
            String historyUpi = AppConstants.dmrHistoryTitle;
            MenuEntry entroHistoryUpi = new MenuEntry(2, "\uf1da", historyUpi);
            items.add(entroHistoryUpi);
        }

        String download = AppConstants.downTitle;
        MenuEntry down = new MenuEntry(3,"\uf022",download);
        items.add(down);

        String trans = AppConstants.transactionTitle;
        MenuEntry transEntry = new MenuEntry(4,"\uf002",trans);
        items.add(transEntry);

        String txn_mode = AppConstants.expandableListTitle;
        MenuEntry trmEntry = new MenuEntry(5,"\uf0a4",txn_mode);
        items.add(trmEntry);



        String bank = AppConstants.bankDetailsTitle;
        MenuEntry bankItem = new MenuEntry(6,"\uf19c",bank);
        items.add(bankItem);

        String laccount = AppConstants.accountFillsTitle;
        MenuEntry lmEntry = new MenuEntry(7,"\uf15d",laccount);
        items.add(lmEntry);

        // The DMR flag is read a second time here. This gates the id 8 entry on the same setting
        // as id 2, so a DMR-enabled user sees both DMR entries.
        if(prefs.getDmrEnabled().equals("true")) {
            String lmuaccount = AppConstants.dmrAccountFillsTitle;
            MenuEntry lmuEntry = new MenuEntry(8, "\uf15d", lmuaccount);
            items.add(lmuEntry);
        }

        // Payment request (id 9) and user payment request (id 10) are controlled by separate
        // flags, so either one can appear without the other.
        if(prefs.getPaymentRequestEnabled().equals("true")) {
            String reqEntry = AppConstants.paymentRequestTitle;
            MenuEntry reqmoney = new MenuEntry(9, "\uf0b1", reqEntry);
            items.add(reqmoney);
        }

        if(prefs.getUserPaymentRequestEnabled().equals("true")) {
            String releaseEntry = AppConstants.userPaymentRequestTitle;
            MenuEntry reqmoney = new MenuEntry(10, "\uf007", releaseEntry);
            items.add(reqmoney);
        }

        String view = AppConstants.viewBillTitle;
        MenuEntry viewBill = new MenuEntry(11,"\uf0f6",view);
        items.add(viewBill);

        String profile = AppConstants.profileTitle;
        MenuEntry profileEntry = new MenuEntry(12,"\uf21b",profile);
        items.add(profileEntry);

        String changePassword = AppConstants.changePasswordTitle;
        MenuEntry changePasswordEntry = new MenuEntry(13,"\uf084",changePassword);
        items.add(changePasswordEntry);

        String notification = AppConstants.notificationsTitle;
        // Notifications has id 18 but is added between ids 13 and 14, so from here on the list
        // positions and the ids no longer follow the same order.
        MenuEntry noti = new MenuEntry(18,"\uf0f3",notification);
        items.add(noti);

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

        // The list is published through a static field. The other menu fragments assign the same
        // field, so it holds whichever list was built most recently. Any handler that looks up
        // taps by position in ApiUrls.menuItems depends on it still holding this list.
        ApiUrls.menuItems = items;

        View rootView;
        // The layout depends on whether the list has entries. Only the tablist branch gets an
        // adapter and a click listener. The fragment_account layout is returned with neither.
        if (ApiUrls.menuItems.size() > 0) {
            rootView = inflater.inflate(R.layout.tablist, container, false);
            StickyListHeadersListView stickyList = (StickyListHeadersListView) rootView.findViewById(R.id.more_list);
            MenuAdapter adapter = new MenuAdapter(getActivity(), ApiUrls.menuItems);
            stickyList.setAdapter(adapter);
            // This fragment is passed to the listener that receives taps on the list.
            stickyList.setOnItemClickListener(new MDealerMenuClickListener(this));
        }
            else{
                rootView = inflater.inflate(R.layout.fragment_account, container, false);
            }

        return rootView;
    }

    /**
     * Hides the soft keyboard for the host window, then creates the session object that
     * onCreateView depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate. It changes the soft input mode of the whole activity
        // window, not only this fragment's views.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Builds a new UserSession from the hosting activity each time the fragment is created.
        prefs = new UserSession(getActivity());

    }
}
