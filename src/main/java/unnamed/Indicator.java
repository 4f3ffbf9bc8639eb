package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One style of AVLoadingIndicatorView: a repeating animation from 0 to 1 that redraws the view,
 * and the shape that each style draws at that point of the animation.
 */
public abstract class Indicator implements ValueAnimator.AnimatorUpdateListener {
    protected View target;
    protected float progress;
    private ValueAnimator animator;

    public void attachTo(View view) {
        target = view;
    }

    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(this);
        }
        animator.start();
    }

    public void perform(AnimationCommand command) {
        if (command == AnimationCommand.START) {
            start();
        } else if (animator != null && command == AnimationCommand.END) {
            animator.end();
        } else if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        target.invalidate();
    }

    /** Half of the view's smaller side, grown and shrunk with the animation. */
    protected float size() {
        return Math.min(target.getWidth(), target.getHeight()) / 2f * (0.5f + progress / 2f);
    }

    public abstract void draw(Canvas canvas, Paint paint);
}
