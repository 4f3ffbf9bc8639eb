package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrotia.net.R;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Represents Menu Adapter Class
 * Adapter class between the list and its menu entries.
 */
public class MenuAdapter extends ArrayAdapter implements View.OnClickListener, StickyListHeadersAdapter {

    private final Context context;
    /**
     * This is the caller's list itself, not a copy; getCount and getView read it directly.
     */
    private List items;
    private LayoutInflater inflater;
    private List allItems;


    public MenuAdapter(Context context, List itemsList) {
        this.context = context;
        this.items = itemsList;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copy taken at construction time; later changes to items do not appear in it.
        allItems = new ArrayList();
        allItems.addAll(this.items);
      }

   /**
     * Returns the header id for the given position.
     *
     * @param position the position to query for.
     * @return the header's id.
     */
    @Override
    public long getHeaderId(int position) {
        // Positions 0 to 99 map to header 0 and 100 to 199 to header 1, so a menu under 100
        // entries shows one header.
        return position / 100;
    }

    /**
     * Gets the header view for the item at the given position.
     *
     * @param position    the position to query for.
     * @param convertView the old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to.
     * @return view header view.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The holder has no views to bind; the header is shown exactly as inflated.
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Gets a displaying view for the position in the list.
     *
     * @param position    the position to query for.
     * @param convertView the old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return displaying view for the current position in the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and kept in the holder, so recycled rows
            // skip findViewById.
            convertView = inflater.inflate(R.layout.more_list, parent, false);
            holder = new MenuViewHolder();
            holder.iconView = (TextView) convertView.findViewById(R.id.img);
            holder.labelView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Every item must be a MenuEntry. Any other type throws a ClassCastException here, and
        // nothing here catches it.
        MenuEntry entry = (MenuEntry) items.get(position);
        holder.iconView.setText(entry.getIcon());
        holder.labelView.setText(entry.getLabel());
        return convertView;
    }

    /**
     * Item ids are stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Represents the Click Listener for class.
     *
     * @param v The View object.
     */
    @Override
    public void onClick(View v) {

    }
}
