/*
 * Handles two broadcast actions for the login screen. On registrationComplete it subscribes to the
 * "global" messaging topic and then tells the activity. On pushNotification it shows the message
 * as a long toast. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alrotia.net.activity.LoginActivity;
import com.google.firebase.messaging.FirebaseMessaging;

public class LoginPushReceiver extends BroadcastReceiver
{
    final LoginActivity activity;

    public LoginPushReceiver(LoginActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent)
    {
	// checking for type intent filter
	if (intent.getAction().equals("registrationComplete"))
	{
	    FirebaseMessaging.getInstance().subscribeToTopic("global");
	    LoginActivity.onRegistrationComplete(activity);
	}
	else if (intent.getAction().equals("pushNotification"))
	{
	    // new push notification is received
	    String title = intent.getStringExtra("title");
	    String body = intent.getStringExtra("body");
	    String time = intent.getStringExtra("time");

	    // The toast is shown only when title, body and time are all non-empty. They are joined
	    // with newlines, and the toast is centred vertically and stretched across the full width.
	    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body) && !TextUtils.isEmpty(time))
	    {
		Toast toast = Toast.makeText(activity.getApplicationContext(), title + '\n' +body + '\n' +time, Toast.LENGTH_LONG);

		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
		toast.show();
	    }
	}
    }

}
