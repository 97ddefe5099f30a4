/*
 * Produces the Material 3 outlined-button colours, setting the content colour to neutral shade 900
 * and the disabled content colour to shade 500 from the current theme. The untyped invoke unboxes
 * the composer and change flags and forwards them to the typed composable invoke. AppStylesImpl
 * stores INSTANCE inside ButtonStyle.Colors.
 */
package app.theme3;

import app.theme.AppTheme;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class ButtonColorsFunction implements Function2 {
    public static final ButtonColorsFunction INSTANCE = new ButtonColorsFunction();

    ButtonColorsFunction() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Number) changed).intValue());
    }

    @Composable
    public final ButtonColors invoke(Composer composer, int i) {
        composer.startReplaceGroup(24289032);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(24289032, i, -1, "com.example.ui.theme.AppStylesImpl.<get-buttonColors>.<anonymous> (AppStyles.kt:24)");
        }
        // The second and fourth arguments are the content and disabled content colours. Both are
        // read from the theme's neutral ramp on each call.
        ButtonColors colors = ButtonDefaults.INSTANCE.outlinedButtonColors_ro_MJ88(0L, AppTheme.INSTANCE.getColors(composer, AppTheme.$stable).getNeutral().getShade900(), 0L, AppTheme.INSTANCE.getColors(composer, AppTheme.$stable).getNeutral().getShade500(), composer, ButtonDefaults.$stable << 12, 5);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the replace group opened at the start of invoke, after the trace end.
        composer.endReplaceGroup();
        return colors;
    }
}
