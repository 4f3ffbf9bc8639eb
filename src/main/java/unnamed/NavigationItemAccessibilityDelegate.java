/*
 * Accessibility delegate that fills in the default node info and then marks the node checkable
 * from the menu item view's checkable field.
 */
package unnamed;

import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

/**
 * Reports the navigation menu item's checkable state to accessibility services.
 */
public class NavigationItemAccessibilityDelegate extends AccessibilityDelegateCompat {

    final NavigationMenuItemView itemView;

    public NavigationItemAccessibilityDelegate(NavigationMenuItemView itemView) {
        super();
        this.itemView = itemView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            View host, AccessibilityNodeInfoCompat accessibilityNodeInfo) {
        // The default setup runs first so that the checkable value set next is the one that
        // stands.
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        accessibilityNodeInfo.setCheckable(itemView.checkable);
    }
}
