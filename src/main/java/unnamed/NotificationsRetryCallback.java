package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.alrotia.net.R;
import com.alrotia.net.activity.NotificationsActivity;

/**
 * Refresh handler for notifications: reloads only for a logged-in session.
 */
public class NotificationsRetryCallback implements SwipeRefreshLayout.OnRefreshListener
{
    final NotificationsActivity activity;

    public NotificationsRetryCallback(NotificationsActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
	// The null check comes first so equals never runs on a null id. An id of "00" or a "logout"
	// status blocks the reload.
	if (NotificationsActivity.getSession(activity).getUserId() != null && !NotificationsActivity.getSession(activity).getUserId().equals("00") && !NotificationsActivity.getSession(activity).getLoginStatus().equals("logout"))
	{
	    NotificationsActivity.reload(activity);
	}
	else
	{
	    Toast.makeText(activity.context, activity.context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
	}
    }
}
