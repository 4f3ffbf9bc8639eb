/*
 * Caches the three views of a message row so getView avoids repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    public TextView timeView;
    public TextView messageView;
    public ImageView deleteIcon;
}
