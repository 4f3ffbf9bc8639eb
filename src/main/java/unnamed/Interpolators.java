package unnamed;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    /**
     * Linear interpolation, where percentage 0 gives start and 1 gives end. For example, start 10,
     * end 20 and 0.5 give 15. Percentages outside 0 to 1 extrapolate.
     */
    static float lerp(float start, float end, float percentage) {
        return ((end - start) * percentage) + start;
    }

    static int lerpInt(int start, int end, float percentage) {
        // The scaled difference is rounded before start is added. For example,
        // lerpInt(0, 3, 0.5f) = round(1.5) + 0 = 2.
        return Math.round((end - start) * percentage) + start;
    }
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator standardCurveInterpolator = new FastOutSlowInInterpolator();
    public static final Interpolator accelerateCurveInterpolator = new FastOutLinearInInterpolator();
    public static final Interpolator decelerateCurveInterpolator = new LinearOutSlowInInterpolator();
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
}
