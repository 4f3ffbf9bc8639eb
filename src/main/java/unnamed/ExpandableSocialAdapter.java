/*
 * Backs an expandable list of social entries. The caller supplies a list of SocialGroup objects
 * through setGroups. Group rows show each group's title and subtitle, and child rows show each
 * SocialItem's title and subtitle plus an optional spinner of its items. Every count, item and
 * view method reads through getGroupItem, so all of them share the one group list and each group's
 * children list. Row views are inflated once, then reused through a holder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrotia.net.R;
import com.alrotia.net.activity.ExpandableSocialListViewActivity;

import java.util.List;

public class ExpandableSocialAdapter extends BaseExpandableAdapter implements View.OnClickListener
{
    /**
     * Gives the context used to build each child row's spinner adapter; the inflater is built from
     * the separate context passed to the constructor.
     */
    final ExpandableSocialListViewActivity activity;
    /**
     * A raw list that must hold SocialGroup objects. It stays null until setGroups runs, so
     * setGroups has to be called before the list asks for counts or rows.
     */
    private List                           groups;
    private LayoutInflater                 inflater;

    public ExpandableSocialAdapter(ExpandableSocialListViewActivity activity, Context context)
    {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupChildCount(int groupPosition)
    {
        // Reads the size of the group's children list at call time, so the count follows that list
        // as it changes.
        return this.getGroupItem(groupPosition).children.size();
    }

    @Override
    public View getGroupChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        SocialItem localSocialItem = this.getChildItem(groupPosition, childPosition);
        final FormRowHolder localFormRowListHolder;

        // A null convertView means there is no recycled row to reuse: inflate the child layout,
        // find its four views once and store them in a holder in the tag. Otherwise take the
        // holder from the recycled row's tag.
        if (convertView == null) {
            localFormRowListHolder = new FormRowHolder();
            convertView = this.inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);
            localFormRowListHolder.layout = (LinearLayout) convertView.findViewById(R.id.expandable_item_social_child_Linear);
            localFormRowListHolder.label = ((TextView) convertView.findViewById(R.id.list_provider));
            localFormRowListHolder.value = ((TextView) convertView.findViewById(R.id.list_percent));
            localFormRowListHolder.spinner = ((Spinner) convertView.findViewById(R.id.list_slab));
            convertView.setTag(localFormRowListHolder);
        } else {
            localFormRowListHolder = ((FormRowHolder) convertView.getTag());
        }
        localFormRowListHolder.label.setText(localSocialItem.title);
        localFormRowListHolder.value.setText(localSocialItem.subtitle);
        // A fresh ArrayAdapter is built on every bind because a recycled row may have shown
        // another item's list. With no items the spinner is set INVISIBLE rather than GONE, so it
        // keeps its space in the row.
        if (localSocialItem.items.size() > 0) {
            localFormRowListHolder.spinner.setVisibility(View.VISIBLE);
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity.context, android.R.layout.simple_list_item_1, localSocialItem.items);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            localFormRowListHolder.spinner.setAdapter(arrayAdapter);
        } else {
            localFormRowListHolder.spinner.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public SocialItem getChildItem(int groupPosition, int childPosition)
    {
        // Children are cast to SocialItem, so each group's children list may hold only SocialItem
        // objects, or this throws ClassCastException.
        return (SocialItem) this.getGroupItem(groupPosition).children.get(childPosition);
    }

    public void setGroups(List groups)
    {
        this.groups = groups;
    }

    public SocialGroup getGroupItem(int groupPosition)
    {
        return (SocialGroup)this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return this.getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // The id is the child's position within its group, so the first child of every group has
        // id 0.
        return childPosition;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this.getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // A group's id is its position: group 3 has id 3.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        SocialGroup localSocialGroup = this.getGroupItem(groupPosition);
        final GroupViewHolder localGroupViewHolder;
        // Uses the same recycling steps as child rows, with a GroupViewHolder holding the name and
        // icon text views.
        if (convertView == null) {
            localGroupViewHolder = new GroupViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_expandable_social, parent, false);
            localGroupViewHolder.nameView = ((TextView)convertView.findViewById(R.id.expandable_item_social_name));
            localGroupViewHolder.iconView = ((TextView)convertView.findViewById(R.id.expandable_item_social_icon));
            convertView.setTag(localGroupViewHolder);
        } else {
            localGroupViewHolder = ((GroupViewHolder) convertView.getTag());
        }
        localGroupViewHolder.nameView.setText(localSocialGroup.title);
        // The icon view is a TextView, so the group's subtitle becomes its text.
        localGroupViewHolder.iconView.setText(localSocialGroup.subtitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
