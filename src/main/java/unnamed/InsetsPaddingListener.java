/*
 * Sets the view's bottom padding to the system window's bottom inset, keeps its other padding, and
 * returns the insets as received, without consuming them.
 */
package unnamed;

import android.support.design.widget.BaseTransientBottomBar;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

class InsetsPaddingListener
        implements OnApplyWindowInsetsListener {

    final BaseTransientBottomBar owner;

    InsetsPaddingListener(BaseTransientBottomBar bar) {
        owner = bar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // For example, a 48 px bottom inset gives 48 px of bottom padding, replacing any earlier
        // bottom padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
