/*
 * Turns a tap on the list built by BasicMoreFragment into navigation. The tapped position is
 * looked up in the shared ApiUrls.menuItems, and the entry's id, not its position, chooses the
 * action. Most branches start one activity and then set a slide animation. The id 12 branch
 * chooses between two profile screens using session flags, and id 17 ends the session instead of
 * opening a screen. Any id without a branch, such as 0, 3 or 18, does nothing.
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
import com.alrotia.net.activity.FeedbackActivity;
import com.alrotia.net.activity.HistoryActivity;
import com.alrotia.net.activity.MainProfileActivity;
import com.alrotia.net.activity.PaymentRequestActivity;
import com.alrotia.net.activity.ProfileActivity;

class BasicMoreClickListener implements AdapterView.OnItemClickListener {
    /**
     * Provides the activity for intents, startActivity, and the prefs session. getActivity() is
     * dereferenced on every branch, so the fragment must still be attached to an activity when a
     * tap arrives.
     */
    final BasicMoreFragment fragment;

    BasicMoreClickListener(BasicMoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Matching by id keeps dispatch correct when optional entries are missing. With DMR disabled,
     * position 1 holds bank details (id 6) rather than DMR history, and the id 6 branch still
     * opens BankDetailsActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes ApiUrls.menuItems directly, so that field must hold the same list the
        // adapter is showing. A different list would send taps to other entries or throw
        // IndexOutOfBoundsException.
        MenuEntry option=ApiUrls.menuItems.get(position);

        int optionId=option.getId();

        if(optionId==1){

            Intent intent=new Intent(fragment.getActivity(), HistoryActivity.class);
            fragment.startActivity(intent);
            // overridePendingTransition is called right after startActivity, as the platform
            // requires, so this transition uses these enter and exit animations instead of the
            // default ones.
            fragment.getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        }else if(optionId==2){
            Intent intent=new Intent(fragment.getActivity(), DMRHistoryActivity.class);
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

        else if(optionId==12){
            // ProfileActivity opens only when both profile flags equal "true" exactly. If either
            // flag has any other value, the user is sent to MainProfileActivity.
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

            // Logout writes the logout status constant and the logout value (passed twice) into
            // the session, then finishes the hosting activity. No activity is started and no
            // transition is set.
            fragment.prefs.setLoginSession(AppConstants.logoutStatus, AppConstants.logoutValue, AppConstants.logoutValue);

            fragment.getActivity().finish();


        }

    }
}
