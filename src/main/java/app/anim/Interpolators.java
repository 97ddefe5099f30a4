/*
 * Shared easing curves and linear interpolation helpers for animations. Each interpolator is
 * created once in a static field and reused by every caller. The lerp methods map a fraction to a
 * value between two endpoints.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    public static final TimeInterpolator linear = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowIn = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearIn = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowIn = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerate = new DecelerateInterpolator();

    public static float lerp(float start, float stop, float fraction) {
        // The fraction is not clamped, so values outside 0..1 extrapolate: start 0, stop 10 and
        // fraction 1.5 give 15.
        return start + (stop - start) * fraction;
    }

    public static int lerpInt(int start, int stop, float fraction) {
        // Only the delta is rounded, so start is kept exactly: start 10, stop 13 and fraction 0.5
        // give 10 + round(1.5) = 12.
        return start + Math.round(fraction * (stop - start));
    }

    // Outside [rangeStart, rangeEnd] the result sticks to start or end.
    public static float lerpInRange(float start, float end,
                                    float rangeStart, float rangeEnd, float x) {
        if (x < rangeStart) return start;
        if (x > rangeEnd) return end;
        // Maps x to a fraction of the range first: start 0, end 100, range 200..400 and x 300 give
        // a fraction of 0.5, so the result is 50.
        return lerp(start, end, (x - rangeStart) / (rangeEnd - rangeStart));
    }
}
