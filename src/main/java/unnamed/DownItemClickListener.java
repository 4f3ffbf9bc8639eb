/*
 * Item click listener for the down report list; it keeps the screen, but clicking a row does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrotia.net.activity.DownActivity;

public class DownItemClickListener implements AdapterView.OnItemClickListener {
    final DownActivity activity;

    public DownItemClickListener(DownActivity activity) {
        this.activity = activity;
    }


/**
 * Clicking a row has no effect.
 */
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        }
        }
