/*
 * Item click listener for the DMR history list; it keeps the screen, but a click does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.DMRHistoryActivity;

public class DMRHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final DMRHistoryActivity activity;

    public DMRHistoryItemClickListener(DMRHistoryActivity activity) {
        this.activity = activity;
    }


/**
 * Clicking a row has no effect.
 */
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }
        }
