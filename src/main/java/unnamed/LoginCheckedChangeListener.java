/*
 * Copies a compound button's checked state into the login screen's option flag: checked sets it to
 * true and unchecked sets it to false.
 */
package unnamed;

import android.widget.CompoundButton;

import com.alrotia.net.activity.LoginActivity;

public class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final LoginActivity activity;

    public LoginCheckedChangeListener(LoginActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked)
    {

	if (isChecked)
	{
	    LoginActivity.setOptionChecked(activity, true);
	}
	else
	{
	    LoginActivity.setOptionChecked(activity, false);
	}
    }
}
