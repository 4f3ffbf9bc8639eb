/*
 * Sends taps on the MoreFragment list to the matching screen. The tapped position is looked up in
 * the shared ApiUrls.menuItems list to get a MenuEntry, and a chain of id checks chooses what to
 * do. Every id from 0 to 18 has a branch. Id 17 writes logout values to the fragment's session and
 * closes the activity, and id 12 chooses a profile screen using two session flags. Each other id
 * opens one activity with a slide transition. Ids outside that range are ignored.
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
import com.alrotia.net.activity.DealerPanelActivity;
import com.alrotia.net.activity.DownActivity;
import com.alrotia.net.activity.ExpandableSocialListViewActivity;
import com.alrotia.net.activity.FeedbackActivity;
import com.alrotia.net.activity.HistoryActivity;
import com.alrotia.net.activity.MainProfileActivity;
import com.alrotia.net.activity.NotificationsActivity;
import com.alrotia.net.activity.PaymentRequestActivity;
import com.alrotia.net.activity.ProfileActivity;
import com.alrotia.net.activity.TransactionActivity;
import com.alrotia.net.activity.UserPaymentRequestActivity;
import com.alrotia.net.activity.ViewBillActivity;

class MoreClickListener implements AdapterView.OnItemClickListener {
    /**
     * Provides the context for intents, the activity to animate or finish, and the session through
     * prefs. It is read on every tap, so it must still be attached to an activity.
     */
    final MoreFragment fragment;

    MoreClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Because matching is by id, the notifications entry works at any position. In MoreFragment it
     * comes right after change password (id 13), but it is still handled by the id 18 branch at
     * the end of the chain.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position must be within ApiUrls.menuItems. Other menu fragments assign the same static
        // field, so it must hold MoreFragment's list for the ids below to mean what these branches
        // expect.
        MenuEntry option=ApiUrls.menuItems.get(position);
        // Example with DMR off: positions 0 to 5 hold ids 0, 1, 3, 4, 5 and 6. A tap at position 2
        // reads id 3 and opens DownActivity, not DMRHistoryActivity.
        int optionId=option.getId();

        if(optionId==0){
            Intent intent=new Intent(fragment.getActivity(), DealerPanelActivity.class);
            fragment.startActivity(intent);
            // Called immediately after startActivity so the platform applies these enter and exit
            // animations to the new screen.
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }else if(optionId==1){

            Intent intent=new Intent(fragment.getActivity(), HistoryActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }else if(optionId==2){
            Intent intent=new Intent(fragment.getActivity(), DMRHistoryActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==3){
            Intent intent=new Intent(fragment.getActivity(), DownActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==4){

            Intent intent=new Intent(fragment.getActivity(), TransactionActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==5){
            Intent intent=new Intent(fragment.getActivity(), ExpandableSocialListViewActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else  if(optionId==6){

            Intent intent=new Intent(fragment.getActivity(), BankDetailsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==7){

            Intent intent=new Intent(fragment.getActivity(), AccountFillsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==8){

            Intent intent=new Intent(fragment.getActivity(), DMRAccountFillsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==9){
            Intent intent=new Intent(fragment.getActivity(), PaymentRequestActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==10){
            Intent intent=new Intent(fragment.getActivity(), UserPaymentRequestActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==11){
            Intent intent=new Intent(fragment.getActivity(), ViewBillActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==12){
            // ProfileActivity opens only when the profile-complete and profile-verified flags both
            // read exactly "true". Every other combination goes to MainProfileActivity.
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
        else  if(optionId==13){
            Intent intent=new Intent(fragment.getActivity(), ChangePasswordActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==14){
            Intent intent=new Intent(fragment.getActivity(), ContactUsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

        else if(optionId==15){
           Intent intent=new Intent(fragment.getActivity(), AboutUsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }
        else if(optionId==16){
            Intent intent=new Intent(fragment.getActivity(), FeedbackActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

        else if(optionId==17){

            // The same logout value constant fills the second and third arguments. After storing
            // them, the hosting activity is finished rather than replaced, so the user returns to
            // whatever activity lies beneath it in the task.
            fragment.prefs.setLoginSession(AppConstants.logoutStatus, AppConstants.logoutValue, AppConstants.logoutValue);

            fragment.getActivity().finish();


        }
        else if(optionId==18){
            // Id 18 is the last branch, after logout. Its place in the chain does not affect where
            // notifications appears in the list, because MoreFragment's add order decides that.
            Intent intent=new Intent(fragment.getActivity(), NotificationsActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }

    }
}
