/*
 * Feeds each frame of a ValueAnimator into an AppBarLayout behavior as the bar's top/bottom
 * offset, so animating the value slides the app bar inside its CoordinatorLayout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

// Listener to animate the sliding behavior of the AppBar
public class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    final AppBarLayout.Behavior behavior;
    final CoordinatorLayout layout;
    final AppBarLayout appBarLayout;

    public AppBarOffsetListener(AppBarLayout.Behavior behavior, CoordinatorLayout layout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.layout = layout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer, as from ValueAnimator.ofInt; a Float value fails
        // the unboxing cast.
        behavior.setHeaderTopBottomOffset(layout, appBarLayout, (int) valueAnimator.getAnimatedValue());
    }

}
