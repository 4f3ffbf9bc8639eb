/*
 * When the registration dialog's button is clicked, dismisses the dialog with its animation,
 * returns to the login screen and finishes the registration screen with a custom transition.
 */
package unnamed;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alrotia.net.R;
import com.alrotia.net.activity.LoginActivity;
import com.alrotia.net.activity.RegisterActivity;

public class RegisterSuccessCallback implements SweetAlertDialog.OnSweetClickListener
{
    final RegisterActivity activity;

    public RegisterSuccessCallback(RegisterActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog alertDialog)
    {
	alertDialog.dismissWithAnimation();
	
	// Returns to login with CLEAR_TOP, which drops activities above an existing LoginActivity.
	Intent myintent = new Intent(activity.context, LoginActivity.class);
	myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	activity.startActivity(myintent);
	// finish comes after startActivity, so the registration screen leaves the back stack.
	// overridePendingTransition is called right after both, so the custom animations apply to this
	// switch.
	activity.finish();
	activity.overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
    }
}
