/*
 * Item click listener for the DMR account fills list; it keeps the screen, but its click handler
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.DMRAccountFillsActivity;

public class DMRAccountFillsItemClickListener implements AdapterView.OnItemClickListener {
    final DMRAccountFillsActivity activity;

    public DMRAccountFillsItemClickListener(DMRAccountFillsActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicking a row has no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
