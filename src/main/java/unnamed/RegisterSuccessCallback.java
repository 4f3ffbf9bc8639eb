package unnamed;

import android.app.Activity;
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
	// activity.context must be an Activity for the casts that follow.
	Intent myintent = new Intent(activity.context, LoginActivity.class);
	myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	((Activity) activity.context).startActivity(myintent);
	((Activity) activity.context).finish();
	((Activity) activity.context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
    }
}
