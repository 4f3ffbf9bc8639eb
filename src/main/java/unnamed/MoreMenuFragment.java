/*
 * Builds the menu entries shown in a sticky-header list and hands taps on them to
 * SDealerMenuClickListener. onCreate prepares the window and the UserSession first. onCreateView
 * then reads three feature flags from that session to decide which optional entries to include,
 * publishes the list in the static ApiUrls.menuEntries and binds a MenuAdapter over it. The click
 * listener later reads that same static list, so the order built here decides which id each tapped
 * position maps to.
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

public class MoreMenuFragment extends Fragment {

    /**
     * Created in onCreate, which the framework runs before onCreateView, so it is set when the
     * flags below are read. SDealerMenuClickListener also reads it for the profile check and
     * writes it on logout.
     */
    UserSession session;

    public MoreMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        List<MenuEntry> menuEntries = new ArrayList<MenuEntry>();
        // Each entry pairs a fixed id with an icon string and a label. The click listener
        // dispatches on the id, not on the position.
        menuEntries.add(new MenuEntry(0, "\uF007", AppConstants.menuDealerPanel));
        menuEntries.add(new MenuEntry(1, "\uF1DA", AppConstants.menuHistory));

        // An entry is included only when its flag is exactly "true". Ids 2 and 8 share the DMR
        // flag, so they appear together or not at all. With every optional flag off the list has
        // 15 entries; with all on it has 19.
        if (session.getDmrEnabled().equals("true")) {

            menuEntries.add(new MenuEntry(2, "\uF1DA", AppConstants.menuDmrHistory));

        }

        menuEntries.add(new MenuEntry(3, "\uF022", AppConstants.menuDownload));
        menuEntries.add(new MenuEntry(4, "\uF002", AppConstants.menuTransactions));
        menuEntries.add(new MenuEntry(5, "\uF0A4", AppConstants.menuCommission));
        menuEntries.add(new MenuEntry(6, "\uF19C", AppConstants.menuBankDetails));
        menuEntries.add(new MenuEntry(7, "\uF15D", AppConstants.menuAccountFills));

        if (session.getDmrEnabled().equals("true")) {

            menuEntries.add(new MenuEntry(8, "\uF15D", AppConstants.menuDmrAccountFills));
        }

        if (session.getPaymentRequestEnabled().equals("true")) {

            menuEntries.add(new MenuEntry(9, "\uF0B1", AppConstants.menuPaymentRequest));
        }
        if (session.getUserPaymentRequestEnabled().equals("true")) {

            menuEntries.add(new MenuEntry(10, "\uF007", AppConstants.menuUserPaymentRequest));

        }
        menuEntries.add(new MenuEntry(11, "\uF0F6", AppConstants.menuViewBill));
        menuEntries.add(new MenuEntry(12, "\uF21B", AppConstants.menuProfile));
        menuEntries.add(new MenuEntry(13, "\uF084", AppConstants.menuChangePassword));
        // Id 18 is inserted between 13 and 14, so display order differs from id order. It lands at
        // position 14 with every flag on, and at position 10 with every flag off.
        menuEntries.add(new MenuEntry(18, "\uF0F3", AppConstants.menuNotifications));
        menuEntries.add(new MenuEntry(14, "\uF0C0", AppConstants.menuContactUs));
        menuEntries.add(new MenuEntry(15, "\uF05A", AppConstants.menuAboutUs));
        menuEntries.add(new MenuEntry(16, "\uF1E0", AppConstants.menuFeedback));
        menuEntries.add(new MenuEntry(17, "\uF08B", AppConstants.menuLogout));

        // Replaces the shared list each time a view is created, so the click listener always reads
        // the list from the most recently created view.
        ApiUrls.menuEntries = menuEntries;

        View view;
        if (ApiUrls.menuEntries.size() > 0) {

            view = inflater.inflate(R.layout.tablist, container,
                    false);

            StickyListHeadersListView stickyList = (StickyListHeadersListView) view.findViewById(R.id.more_list);
            MenuAdapter adapter = new MenuAdapter(getActivity(), ApiUrls.menuEntries);

            stickyList.setAdapter(adapter);

            stickyList.setOnItemClickListener(new SDealerMenuClickListener(MoreMenuFragment.this));

        } else {

            view = inflater.inflate(R.layout.fragment_account, container,
                    false);

        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getActivity() is already non-null here, because onCreate runs after the fragment is
        // attached.
        getActivity().getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        session = new UserSession(getActivity());

    }

}
