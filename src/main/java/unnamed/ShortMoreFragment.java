/*
 * Builds a compact menu with ids numbered 0 to 15 and hands taps to ShortMoreClickListener. It
 * shows 13 to 16 entries. Thirteen are always present, DMR history and DMR account fills depend on
 * the DMR flag, and payment request depends on its own flag. onCreate must create the session
 * before onCreateView reads it. The list is published in ApiUrls.menuItems and bound through a
 * MenuAdapter.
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

public class ShortMoreFragment extends Fragment {


    /**
     * Set in onCreate. onCreateView reads its flags, and ShortMoreClickListener reaches it for the
     * profile checks and logout.
     */
    UserSession prefs;


    @Override
    public View onCreateView(
           LayoutInflater inflater,
           ViewGroup container, Bundle savedInstanceState) {

        // The ids here form their own sequence. Each must match the branch with the same number in
        // ShortMoreClickListener: for example, bank details is 4 here but 6 in MoreFragment.
        List<MenuEntry> items = new ArrayList<>();


        String upi = AppConstants.historyTitle;
        MenuEntry upiEntry = new MenuEntry(0,"\uf1da",upi);
        items.add(upiEntry);

        // Exact, case-sensitive match on "true". When this is off, both id 1 and id 7 are left
        // out, and every later entry moves up.
        if(prefs.getDmrEnabled().equals("true")) {
            String historyUpi = AppConstants.dmrHistoryTitle;
            MenuEntry entroHistoryUpi = new MenuEntry(1, "\uf1da", historyUpi);
            items.add(entroHistoryUpi);
        }

        String trans = AppConstants.transactionTitle;
        MenuEntry transEntry = new MenuEntry(2,"\uf002",trans);
        items.add(transEntry);

        String txn_mode = AppConstants.expandableListTitle;
        MenuEntry trmEntry = new MenuEntry(3,"\uf0a4",txn_mode);
        items.add(trmEntry);



        String bank = AppConstants.bankDetailsTitle;
        MenuEntry bankItem = new MenuEntry(4,"\uf19c",bank);
        items.add(bankItem);

        // Payment request is added before account fills. With it enabled and DMR on, it sits at
        // position 5, between bank details and account fills.
        if(prefs.getPaymentRequestEnabled().equals("true")) {
            String reqEntry = AppConstants.paymentRequestTitle;
            MenuEntry reqmoney = new MenuEntry(5, "\uf0b1", reqEntry);
            items.add(reqmoney);
        }

        String laccount = AppConstants.accountFillsTitle;
        MenuEntry lmEntry = new MenuEntry(6,"\uf15d",laccount);
        items.add(lmEntry);

        // Checks the same DMR flag as id 1, so both DMR entries are shown for a DMR-enabled user.
        if(prefs.getDmrEnabled().equals("true")) {
            String lmuaccount = AppConstants.dmrAccountFillsTitle;
            MenuEntry lmuEntry = new MenuEntry(7, "\uf15d", lmuaccount);
            items.add(lmuEntry);
        }

        String view = AppConstants.viewBillTitle;
        MenuEntry viewBill = new MenuEntry(8,"\uf0f6",view);
        items.add(viewBill);

        String profile = AppConstants.profileTitle;
        MenuEntry profileEntry = new MenuEntry(9,"\uf21b",profile);
        items.add(profileEntry);

        String changePassword = AppConstants.changePasswordTitle;
        MenuEntry changePasswordEntry = new MenuEntry(10,"\uf084",changePassword);
        items.add(changePasswordEntry);

        String notification = AppConstants.notificationsTitle;
        // Notifications takes id 15, the highest, but is added after change password. The listener
        // finds it by id, so its position does not change which screen opens.
        MenuEntry noti = new MenuEntry(15,"\uf0f3",notification);
        items.add(noti);

        String contactUs = AppConstants.contactUsTitle;
        MenuEntry contactUsEntry = new MenuEntry(11,"\uf0c0",contactUs);
        items.add(contactUsEntry);

        String aboutUs = AppConstants.aboutUsTitle;
        MenuEntry aboutUsEntry = new MenuEntry(12,"\uf05a",aboutUs);
        items.add(aboutUsEntry);

        String feedback = AppConstants.feedbackTitle;
        MenuEntry faq = new MenuEntry(13,"\uf1e0",feedback);
        items.add(faq);

        String logout = AppConstants.logoutTitle;
        MenuEntry log = new MenuEntry(14,"\uf08b",logout);
        items.add(log);

        // Static storage is what ShortMoreClickListener reads when it resolves a tapped position.
        ApiUrls.menuItems = items;

        View rootView;
        // With entries present, the tablist layout is inflated, bound and wired. Otherwise the
        // fragment_account layout is returned with no list handling.
        if (ApiUrls.menuItems.size() > 0) {
            rootView = inflater.inflate(R.layout.tablist, container, false);
            StickyListHeadersListView stickyList = (StickyListHeadersListView) rootView.findViewById(R.id.more_list);
            MenuAdapter adapter = new MenuAdapter(getActivity(), ApiUrls.menuItems);
            stickyList.setAdapter(adapter);
            // Passing this fragment lets the listener start activities, check prefs and finish the
            // activity.
            stickyList.setOnItemClickListener(new ShortMoreClickListener(this));
        }
            else{
                rootView = inflater.inflate(R.layout.fragment_account, container, false);
            }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on the activity window. This is set before super.onCreate
        // runs.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Built from the hosting activity so that onCreateView and the click listener can read
        // session values.
        prefs = new UserSession(getActivity());

    }
}
