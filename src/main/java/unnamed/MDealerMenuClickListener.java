/*
 * Routes taps on a menu list to screens. onItemClick turns the tapped position into an entry id by
 * reading the shared static ApiUrls.menuItems list. An if-else chain on that id then opens one
 * activity through the held AltMoreFragment and swaps in a slide animation. Id 12 picks between
 * two profile screens from two preference flags. Id 17 writes logout values into those preferences
 * and closes the host activity instead of opening one, and ids outside 0 to 18 do nothing. The
 * fragment must be attached while a tap is handled, since every branch goes through getActivity().
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.R;
import com.alrotia.net.activity.AboutUsActivity;
import com.alrotia.net.activity.AccountFillsActivity;
import com.alrotia.net.activity.BankDetailsActivity;
import com.alrotia.net.activity.ChangePasswordActivity;
import com.alrotia.net.activity.ContactUsActivity;
import com.alrotia.net.activity.DMRAccountFillsActivity;
import com.alrotia.net.activity.DMRHistoryActivity;
import com.alrotia.net.activity.DownActivity;
import com.alrotia.net.activity.ExpandableSocialListViewActivity;
import com.alrotia.net.activity.FeedbackActivity;
import com.alrotia.net.activity.HistoryActivity;
import com.alrotia.net.activity.MDealerPanelActivity;
import com.alrotia.net.activity.MainProfileActivity;
import com.alrotia.net.activity.NotificationsActivity;
import com.alrotia.net.activity.PaymentRequestActivity;
import com.alrotia.net.activity.ProfileActivity;
import com.alrotia.net.activity.TransactionActivity;
import com.alrotia.net.activity.UserPaymentRequestActivity;
import com.alrotia.net.activity.ViewBillActivity;

class MDealerMenuClickListener implements AdapterView.OnItemClickListener {

    /**
     * Host fragment, set once in the constructor and never replaced. It supplies the Context for
     * each Intent and is the caller of startActivity. Its prefs object is read for the profile
     * check under id 12 and written on logout under id 17.
     */
    final AltMoreFragment fragment;

    MDealerMenuClickListener(AltMoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs for each tap on the list. Every branch starts exactly one activity, except id 17, which
     * finishes the host instead, and unknown ids, which do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Dispatch goes by the entry's stored id, not by its position, so each id stays tied to
        // its screen even when optional entries are left out and later ones shift up. For example,
        // a list holding ids 0, 1, 3 gives id 3 at position 2, which opens DownActivity. position
        // must be a valid index into ApiUrls.menuItems, or get throws IndexOutOfBoundsException.
        int item = ApiUrls.menuItems.get(position).getId();

        if (item == 0) {
            Intent intent = new Intent(fragment.getActivity(), MDealerPanelActivity.class);
            fragment.startActivity(intent);

            // overridePendingTransition only takes effect when called right after startActivity or
            // finish, so each branch calls it straight after the start. abc_anim_android_rl is the
            // enter animation for the new screen and abc_anim the exit animation for the current
            // one.
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 1) {
            Intent intent = new Intent(fragment.getActivity(), HistoryActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 2) {
            // Id 2 is handled whenever it arrives, with no feature flag checked here. Whether the
            // entry can be tapped depends only on what the list contains.
            Intent intent = new Intent(fragment.getActivity(), DMRHistoryActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 3) {
            Intent intent = new Intent(fragment.getActivity(), DownActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 4) {
            Intent intent = new Intent(fragment.getActivity(), TransactionActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 5) {
            Intent intent = new Intent(fragment.getActivity(), ExpandableSocialListViewActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 6) {
            Intent intent = new Intent(fragment.getActivity(), BankDetailsActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 7) {
            Intent intent = new Intent(fragment.getActivity(), AccountFillsActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 8) {
            Intent intent = new Intent(fragment.getActivity(), DMRAccountFillsActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        }else if (item == 9) {
            // Ids 9 and 10 open their screens unconditionally as well; any gating happens where
            // the list is built.
            Intent intent = new Intent(fragment.getActivity(), PaymentRequestActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 10) {
            Intent intent = new Intent(fragment.getActivity(), UserPaymentRequestActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 11) {
            Intent intent = new Intent(fragment.getActivity(), ViewBillActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 12) {

            // Both stored values must equal the exact string "true"; any other value, such as
            // "false" or "True", sends the user to MainProfileActivity. The && short-circuits, so
            // getProfileComplete is read only when the verified flag matches. A null from either
            // getter would throw NullPointerException, because the stored value is the receiver of
            // equals.
            if (fragment.prefs.getProfileVerified().equals("true") && fragment.prefs.getProfileComplete().equals("true")){

                Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
                fragment.startActivity(intent);

                fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

            }else{

                Intent intent = new Intent(fragment.getActivity(), MainProfileActivity.class);
                fragment.startActivity(intent);

                fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }

        } else if (item == 13) {

            Intent intent = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 14) {

            Intent intent = new Intent(fragment.getActivity(), ContactUsActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 15) {

            Intent intent = new Intent(fragment.getActivity(), AboutUsActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        } else if (item == 16) {

            Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        }else if (item == 17) {

            // Logout stores the logout status constant and the logout value in the session's
            // fields, then finishes the host activity. No new activity starts, so no transition is
            // overridden, and the user lands on whatever activity lies below it in the task, if
            // any.
            fragment.prefs.setLoginSession(AppConstants.logoutStatus, AppConstants.logoutValue, AppConstants.logoutValue);
            fragment.getActivity().finish();

        } else if (item == 18) {

            // Id 18 is tested last, but the order of the chain doesn't matter, since each id
            // matches at most one branch.
            Intent intent = new Intent(fragment.getActivity(), NotificationsActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        }

    }
}
