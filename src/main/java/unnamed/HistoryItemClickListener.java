/*
 * Listens for item clicks on a list for the history screen. onItemClick has an empty body, so a
 * click leaves the screen unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.HistoryActivity;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
    final HistoryActivity activity;

    public HistoryItemClickListener(HistoryActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,final int pos, long id)
    {
    }
}
