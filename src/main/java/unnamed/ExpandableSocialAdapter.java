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

/**
 * Two-level list adapter: each group is a SocialGroup whose children list holds SocialItem rows.
 * Rows are recycled through holders kept in each view's tag.
 */
public class ExpandableSocialAdapter extends BaseExpandableAdapter implements View.OnClickListener
{
    final ExpandableSocialListViewActivity activity;
    /**
     * Starts null; setGroups must run before the list asks for counts or views.
     */
    private List                           groups;
    private LayoutInflater                 inflater;

    public ExpandableSocialAdapter(ExpandableSocialListViewActivity p1, Context p2)
    {
        super();
        this.activity = p1;
        this.inflater = LayoutInflater.from(p2);
    }

    @Override
    public int getGroupChildCount(int p1)
    {
        return this.getGroupItem(p1).children.size();
    }

    @Override
    public View getGroupChildView(int p1, int p2, boolean p3, View p4, ViewGroup p5)
    {
        SocialItem localSocialItem = this.getChildItem(p1, p2);
        SocialGroup localSocialGroup = this.getGroupItem(p1);
        final FormRowHolder localFormRowListHolder;

        // No recycled row, so inflate one and cache its views. attachToRoot is false because the
        // list adds the returned row itself.
        if (p4 == null) {
            localFormRowListHolder = new FormRowHolder();
            p4 = this.inflater.inflate(R.layout.list_item_expandable_social_child, p5, false);
            localFormRowListHolder.layout = (LinearLayout) p4.findViewById(R.id.expandable_item_social_child_Linear);
            localFormRowListHolder.label = ((TextView) p4.findViewById(R.id.list_provider));
            localFormRowListHolder.value = ((TextView) p4.findViewById(R.id.list_percent));
            localFormRowListHolder.spinner = ((Spinner) p4.findViewById(R.id.list_slab));
            p4.setTag(localFormRowListHolder);
        } else {
            localFormRowListHolder = ((FormRowHolder) p4.getTag());
        }
        localFormRowListHolder.label.setText(localSocialItem.title);
        localFormRowListHolder.value.setText(localSocialItem.subtitle);
        // Both branches set visibility because a recycled row may still carry the previous item's
        // state.
        if (localSocialItem.items.size() > 0) {
            localFormRowListHolder.spinner.setVisibility(View.VISIBLE);
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity.context, android.R.layout.simple_list_item_1, localSocialItem.items);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            localFormRowListHolder.spinner.setAdapter(arrayAdapter);
        } else {
            // INVISIBLE rather than GONE keeps the spinner's space, so rows without options stay
            // aligned.
            localFormRowListHolder.spinner.setVisibility(View.INVISIBLE);
        }
        return p4;
    }

    public SocialItem getChildItem(int p1, int p2)
    {
        return (SocialItem) this.getGroupItem(p1).children.get(p2);
    }

    public void setGroups(List p1)
    {
        this.groups = p1;
    }

    public SocialGroup getGroupItem(int p1)
    {
        return (SocialGroup)this.groups.get(p1);
    }

    @Override
    public Object getChild(int p1, int p2)
    {
        return this.getChildItem(p1, p2);
    }

    @Override
    public long getChildId(int p1, int p2)
    {
        // The child id is its position inside the group.
        return p2;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public Object getGroup(int p1)
    {
        return this.getGroupItem(p1);
    }

    @Override
    public int getGroupCount()
    {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int p1)
    {
        return p1;
    }

    @Override
    public View getGroupView(int p1, boolean p2, View p3, ViewGroup p4)
    {
        SocialGroup localSocialGroup = this.getGroupItem(p1);
        final GroupViewHolder localGroupViewHolder;
        if (p3 == null) {
            localGroupViewHolder = new GroupViewHolder();
            p3 = this.inflater.inflate(R.layout.list_item_expandable_social, p4, false);
            localGroupViewHolder.nameView = ((TextView)p3.findViewById(R.id.expandable_item_social_name));
            localGroupViewHolder.iconView = ((TextView)p3.findViewById(R.id.expandable_item_social_icon));
            p3.setTag(localGroupViewHolder);
        } else {
            localGroupViewHolder = ((GroupViewHolder) p3.getTag());
        }
        localGroupViewHolder.nameView.setText(localSocialGroup.title);
        localGroupViewHolder.iconView.setText(localSocialGroup.subtitle);
        return p3;
    }

    /**
     * Ids are positions, so they stay fixed only while the groups list is not reordered.
     */
    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int p1, int p2)
    {
        return true;
    }
}
