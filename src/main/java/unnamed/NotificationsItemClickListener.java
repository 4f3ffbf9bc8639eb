/*
 * Takes item clicks from a list on the notifications screen. Its onItemClick body is empty, so a
 * click has no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.NotificationsActivity;

public class NotificationsItemClickListener implements AdapterView.OnItemClickListener
{
    final NotificationsActivity activity;

    public NotificationsItemClickListener(NotificationsActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id)
    {
    }

}
