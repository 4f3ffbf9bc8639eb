/*
 * Keeps a group row's two text views so that a recycled row skips repeated lookups.
 */
package unnamed;

import android.widget.TextView;

public class GroupViewHolder
{
    TextView iconView;
    TextView nameView;

    GroupViewHolder() {
        super();
    }
}
