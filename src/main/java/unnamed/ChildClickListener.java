package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.alrotia.net.activity.ExpandableSocialListViewActivity;

/**
 * Taps on a commission row: the row only shows its rate (and its slabs in the spinner), so the
 * tap is left to the list.
 */
public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ExpandableSocialListViewActivity activity;

    public ChildClickListener(ExpandableSocialListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        return false;
    }
}
