package app.compass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.Y_2;
import androidx.core.view.g0_2;
import androidx.core.view.i0_2;

import org.maplibre.android.maps.n_2;

/**
 * Compass that hides itself when facing north, fading out after a delay.
 */
public final class CompassButton extends ImageView implements Runnable {

    private g0_2 animator;
    private boolean fadeEnabled = true;
    private float heading = 0.0f;
    private n_2.g_2 listener;
    private boolean resetPending = false;

    public CompassButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Starts disabled, so it stays hidden until enabled.
        setEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Square of 48 dp; at density 2.0 that is 96 px.
        int widthAndHeight = (int) (48 * density);
        setLayoutParams(new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight));
    }

    private void notifyReset() {
        // The listener is called only while a reset is pending.
        if (resetPending) {
            listener.b();
        }
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setListener(n_2.g_2 listener) {
        this.listener = listener;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public boolean isNorth() {
        // North means within 1 degree of 0 or 360, so 359.5 and -0.5 both count.
        return Math.abs(heading) >= 359.0 || Math.abs(heading) <= 1.0;
    }

    public boolean shouldShow() {
        // True means the button should be hidden, not shown.
        return fadeEnabled && isNorth();
    }

    public Drawable getCompassImage() {
        return getDrawable();
    }

    public void cancelAnimation() {
        g0_2 animator = this.animator;
        if (animator != null) {
            animator.c();
        }
        this.animator = null;
    }

    public void updateHeading(double heading) {
        this.heading = (float) heading;
        if (isEnabled()) {
            // Off north, any running fade is stopped and the button shows fully at the current
            // rotation.
            if (!shouldShow()) {
                cancelAnimation();
                setAlpha(1.0f);
                setVisibility(View.VISIBLE);
                notifyReset();
                setRotation(this.heading);
                return;
            }
            // Schedules one fade 500 ms later, unless it is already hidden or fading.
            if (getVisibility() != View.INVISIBLE && animator == null) {
                postDelayed(this, 500L);
            }
        }
    }

    @Override
    public void run() {
        // Re-checked because the heading may have moved off north during the delay.
        if (shouldShow()) {
            listener.a();
            cancelAnimation();
            // The hardware layer is used only while fading and is cleared when the fade ends.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator = Y_2.e(this).b(0.0F).e(500L);
            animator.g(new i0_2() {
                @Override
                public void b(View view) {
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
        // Disabled, or enabled while facing north, hides it at once with no fade.
        if (!enabled || shouldShow()) {
            cancelAnimation();
            setAlpha(0.0f);
            setVisibility(View.INVISIBLE);
        } else {
            cancelAnimation();
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            updateHeading(heading);
        }
    }
}
