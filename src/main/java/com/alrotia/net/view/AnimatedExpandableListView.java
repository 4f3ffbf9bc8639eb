package com.alrotia.net.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;

/**
 * Expandable list whose groups open and close with a short fade of the list, on request of the
 * screen's group click listener.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final long DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupAnimated(int groupPosition) {
        fade();
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupAnimated(int groupPosition) {
        fade();
        return collapseGroup(groupPosition);
    }

    private void fade() {
        AlphaAnimation animation = new AlphaAnimation(0.4f, 1f);
        animation.setDuration(DURATION);
        startAnimation(animation);
    }
}
