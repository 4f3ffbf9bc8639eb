/*
 * Routes the child-view and child-count callbacks of the expandable list adapter to two abstract
 * methods that subclasses implement. Subclasses supply rows only through those two methods.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter base of AnimatedExpandableListView: subclasses give their children through
 * getGroupChildView and getGroupChildCount.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

    public abstract View getGroupChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract int getGroupChildCount(int groupPosition);

    /**
     * Marked final so a subclass cannot override it and skip getGroupChildView. getChildrenCount
     * below is final for the same reason and always forwards to getGroupChildCount.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getGroupChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getGroupChildCount(groupPosition);
    }
}
