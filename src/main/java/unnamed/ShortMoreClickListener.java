/*
 * Maps taps on the ShortMoreFragment list to screens using its own numbering, ids 0 to 15. Here 0
 * is history, 9 is profile, 14 is logout and 15 is notifications. The tapped position is looked up
 * in ApiUrls.menuItems, and the entry's id selects the branch. Every id from 0 to 15 has a branch.
 * The same id means a different screen under MoreClickListener, so each list works only with its
 * own listener.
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
import com.alrotia.net.activity.ExpandableSocialListViewActivity;
import com.alrotia.net.activity.FeedbackActivity;
import com.alrotia.net.activity.HistoryActivity;
import com.alrotia.net.activity.MainProfileActivity;
import com.alrotia.net.activity.NotificationsActivity;
import com.alrotia.net.activity.PaymentRequestActivity;
import com.alrotia.net.activity.ProfileActivity;
import com.alrotia.net.activity.TransactionActivity;
import com.alrotia.net.activity.ViewBillActivity;

class ShortMoreClickListener implements AdapterView.OnItemClickListener {
    /**
     * Provides the activity, startActivity, and the session used for profile flags and logout. It
     * must still be attached when taps arrive.
     */
    final ShortMoreFragment fragment;

    ShortMoreClickListener(ShortMoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Example with DMR on and payment requests off: the list begins with ids 0, 1, 2, 3, 4, 6, so
     * position 5 gives id 6 and opens AccountFillsActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The lookup uses the shared static list instead of the adapter, so the field must still
        // hold ShortMoreFragment's entries when the tap arrives.
        MenuEntry option=ApiUrls.menuItems.get(position);
        int optionId=option.getId();

       // Id 0 opens history here, while in MoreClickListener id 0 opens the dealer panel. An id
       // means something only together with the list that produced it.
       if(optionId==0){

            Intent intent=new Intent(fragment.getActivity(), HistoryActivity.class);
            fragment.startActivity(intent);
            // Must follow startActivity directly so these animations replace the default ones for
            // this transition.
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }else if(optionId==1){
            Intent intent=new Intent(fragment.getActivity(), DMRHistoryActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

        else if(optionId==2){

            Intent intent=new Intent(fragment.getActivity(), TransactionActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==3){
            Intent intent=new Intent(fragment.getActivity(), ExpandableSocialListViewActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else  if(optionId==4){

            Intent intent=new Intent(fragment.getActivity(), BankDetailsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==5){
            // In this numbering, payment request is id 5, which comes before account fills (id 6).
            // The fragment adds them in the same order.
            Intent intent=new Intent(fragment.getActivity(), PaymentRequestActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==6){

            Intent intent=new Intent(fragment.getActivity(), AccountFillsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==7){

            Intent intent=new Intent(fragment.getActivity(), DMRAccountFillsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

        else if(optionId==8){
            Intent intent=new Intent(fragment.getActivity(), ViewBillActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==9){
            // Both profile flags must be exactly "true" to reach ProfileActivity. Otherwise
            // MainProfileActivity opens.
            if(fragment.prefs.getProfileComplete().equals("true") && fragment.prefs.getProfileVerified().equals("true")){
                Intent intent=new Intent(fragment.getActivity(), ProfileActivity.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }
            else {
                Intent intent = new Intent(fragment.getActivity(), MainProfileActivity.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }

        }

        else  if(optionId==10){
            Intent intent=new Intent(fragment.getActivity(), ChangePasswordActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==11){
            Intent intent=new Intent(fragment.getActivity(), ContactUsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }


        else if(optionId==12){
           Intent intent=new Intent(fragment.getActivity(), AboutUsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==13){
            Intent intent=new Intent(fragment.getActivity(), FeedbackActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

        else if(optionId==14){

            // Stores the logout constants in the session, then finishes the host activity without
            // starting another one or setting a transition.
            fragment.prefs.setLoginSession(AppConstants.logoutStatus, AppConstants.logoutValue, AppConstants.logoutValue);

            fragment.getActivity().finish();
        }
        else if(optionId==15){
            // Id 15, notifications, is handled last here but is shown earlier in the fragment's
            // list, right after change password (id 10).
            Intent intent=new Intent(fragment.getActivity(), NotificationsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

    }
}
