package unnamed;

import android.widget.TextView;

/**
 * An internal representation of the views in the list.  We cache these
 * to ensure quick access.
 */
class MenuViewHolder {
    /**
     * Both are TextViews, so the icon is set as text.
     */
    public TextView iconView;
    public TextView labelView;
}
