package unnamed;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    /**
     * Linear interpolation, where percentage 0 gives f and 1 gives f2. For example, f 10, f2 20
     * and 0.5 give 15. Percentages outside 0 to 1 extrapolate.
     */
    static float lerp(float f, float f2, float percentage) {
        return ((f2 - f) * percentage) + f;
    }

    static int lerpInt(int i, int i2, float percentage) {
        // The scaled difference is rounded before i is added. For example, lerpInt(0, 3, 0.5f) =
        // round(1.5) + 0 = 2.
        return Math.round(((float) (i2 - i)) * percentage) + i;
    }
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator standardCurveInterpolator = new FastOutSlowInInterpolator();
    public static final Interpolator accelerateCurveInterpolator = new FastOutLinearInInterpolator();
    public static final Interpolator decelerateCurveInterpolator = new LinearOutSlowInInterpolator();
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
}
