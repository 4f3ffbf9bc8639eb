/*
 * Group click listener that toggles the clicked group of the social list with animation.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.alrotia.net.activity.ExpandableSocialListViewActivity;

public class ExpandableSocialGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ExpandableSocialListViewActivity activity;

    public ExpandableSocialGroupClickListener(ExpandableSocialListViewActivity activity) {
        this.activity = activity;
    }
@Override
public boolean onGroupClick(ExpandableListView parent, View view, int i, long id) {
        // Toggling the clicked group
        if (ExpandableSocialListViewActivity.getExpandableListView(activity).isGroupExpanded(i)) {
        ExpandableSocialListViewActivity.getExpandableListView(activity).collapseGroupAnimated(i);
        } else {
        ExpandableSocialListViewActivity.getExpandableListView(activity).expandGroupAnimated(i);
        }
        // Returning true marks the click as handled, so the list's default expand or collapse does
        // not also run on top of the animated one.
        return true;
    }
}
