/*
 * Abstract drag callback for app bars; subclasses decide when dragging is allowed.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    public abstract boolean canDrag(AppBarLayout appBarLayout);
}
