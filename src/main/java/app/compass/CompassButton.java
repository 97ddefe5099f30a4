/*
 * A map compass image that rotates to the camera heading and, with fading on, fades away once the
 * heading settles near north. updateHeading drives it: off north it cancels any fade and shows the
 * view opaque and rotated; near north it posts run() 500 ms later, which fades alpha to zero over
 * 500 ms and then hides the view. setEnabled gates all of this, and the listener is called without
 * a null check, so it must be set before headings arrive.
 */
package app.compass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import org.maplibre.android.maps.MapLibreMap;

public final class CompassButton extends ImageView implements Runnable {

    private ViewPropertyAnimatorCompat animator;
    private boolean fadeEnabled = true;
    private float heading = 0.0f;
    private MapLibreMap.OnCompassAnimationListener listener;
    private boolean resetPending = false;

    public CompassButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Starts disabled, so the overridden setEnabled hides the compass at alpha 0 until a
        // caller enables it.
        setEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        // A 48 dp square in pixels, e.g. density 2.75 gives 132 by 132.
        int widthAndHeight = (int) (48 * density);
        setLayoutParams(new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight));
    }

    private void notifyReset() {
        if (resetPending) {
            listener.onCompassAnimation();
        }
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setListener(MapLibreMap.OnCompassAnimationListener listener) {
        this.listener = listener;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public boolean isNorth() {
        // True within one degree of north on either side, e.g. 0.4, 359.5 or -0.6; 2.0 is not
        // north.
        return Math.abs(heading) >= 359.0 || Math.abs(heading) <= 1.0;
    }

    /**
     * True means the compass may fade away, not that it should be visible.
     */
    public boolean shouldShow() {
        return fadeEnabled && isNorth();
    }

    public Drawable getCompassImage() {
        return getDrawable();
    }

    public void cancelAnimation() {
        ViewPropertyAnimatorCompat animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        this.animator = null;
    }

    public void updateHeading(double heading) {
        this.heading = (float) heading;
        if (isEnabled()) {
            if (!shouldShow()) {
                cancelAnimation();
                setAlpha(1.0f);
                setVisibility(View.VISIBLE);
                notifyReset();
                setRotation(this.heading);
                return;
            }
            // Schedules the fade only while the view is showing and no fade is running; run()
            // rechecks the heading when it fires, so a turn away from north in the meantime stops
            // the fade.
            if (getVisibility() != View.INVISIBLE && animator == null) {
                postDelayed(this, 500L);
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        if (shouldShow()) {
            listener.onCompassAnimationFinished();
            cancelAnimation();
            // The hardware layer is used only for the alpha fade and is dropped again when the
            // fade ends.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator = ViewCompat.animate(this).alpha(0.0F).setDuration(500L);
            animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    CompassButton.this.setLayerType(View.LAYER_TYPE_NONE, null);
                    CompassButton.this.setVisibility(View.INVISIBLE);
                    CompassButton.this.cancelAnimation();
                }
            });
        }
    }

    public void setCompassImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled, or already near north with fading on: hide at once without animating.
        if (!enabled || shouldShow()) {
            cancelAnimation();
            setAlpha(0.0f);
            setVisibility(View.INVISIBLE);
        } else {
            cancelAnimation();
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            // Reapplies the stored heading so the rotation and fade scheduling match the new
            // enabled state.
            updateHeading(heading);
        }
    }
}
