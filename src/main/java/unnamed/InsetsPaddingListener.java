package unnamed;

import android.view.View;

class InsetsPaddingListener
        implements InsetsListener {

    final MessageTarget owner;

    InsetsPaddingListener(MessageTarget messagetarget) {
        owner = messagetarget;
    }

    @Override
    public WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        // Only the bottom padding follows the insets. Left, top and right keep their current
        // values.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getBottomInset());
        return insets;
    }
}
