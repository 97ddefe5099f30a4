/*
 * Supplies the border stroke for outlined buttons. Its width comes from Material 3's default
 * outlined-button border, and its colour is neutral shade 700 when the button is enabled and shade
 * 500 when it is not. The untyped invoke unboxes its three arguments and forwards them to the
 * typed composable invoke, which is what lets AppStylesImpl store INSTANCE as a function value.
 */
package app.theme3;

import app.theme.AppTheme;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.functions.ComposableFunction3;

final class ButtonBorderFunction implements ComposableFunction3 {
    public static final ButtonBorderFunction INSTANCE = new ButtonBorderFunction();

    ButtonBorderFunction() {
    }

    @Override
    public Object invoke(Object enabled, Object composer, Object changed) {
        // The casts assume a Boolean, a Composer and a Number; any other argument type throws
        // ClassCastException.
        return invoke(((Boolean) enabled).booleanValue(), (Composer) composer, ((Number) changed).intValue());
    }

    @Composable
    public final BorderStroke invoke(boolean enabled, Composer composer, int i) {
        BorderStroke borderStroke;
        composer.startReplaceGroup(-1190910124);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1190910124, i, -1, "com.example.ui.theme.AppStylesImpl.<get-buttonBorder>.<anonymous> (AppStyles.kt:34)");
        }
        // Only the width of the Material default stroke is kept, so the width is the same whether
        // the button is enabled or disabled.
        float width = ButtonDefaults.INSTANCE.outlinedButtonBorder(false, composer, ButtonDefaults.$stable << 3, 1).getWidth_D9Ej5fM();
        long color;
        // Each branch runs in its own replace group with a distinct key, so the composer can tell
        // which colour branch was composed last time.
        if (enabled) {
            composer.startReplaceGroup(1508885507);
            color = AppTheme.INSTANCE.getColors(composer, AppTheme.$stable).getNeutral().getShade700();
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1508966851);
            color = AppTheme.INSTANCE.getColors(composer, AppTheme.$stable).getNeutral().getShade500();
            composer.endReplaceGroup();
        }
        // Combines the default width with the colour chosen above into the stroke that is
        // returned.
        borderStroke = BorderStrokeKt.BorderStroke_cXLIe8U(width, color);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return borderStroke;
    }
}
