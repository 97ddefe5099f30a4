/*
 * Places the checkbox preview inside a Material 3 Surface, reading the content from
 * ComposableSingletonsCheckBox.getCheckBoxPreview() at compose time. ComposableSingletonsCheckBox
 * registers INSTANCE as surfacePreview under the key given to traceEventStart. This block is the
 * outer layer and CheckBoxPreview the inner one.
 */
package app.ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class CheckBoxSurfacePreview implements Function2 {
    public static final CheckBoxSurfacePreview INSTANCE = new CheckBoxSurfacePreview();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // When the low bits of $changed equal 2 and the composer is skipping, skipToGroupEnd
        // reuses the last output.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1006416115, $changed, -1, "com.example.template.core.ui.components.ComposableSingletons$AppCheckBoxKt.lambda-2.<anonymous> (AppCheckBox.kt:68)");
            }
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, ComposableSingletonsCheckBox.INSTANCE.getCheckBoxPreview(), $composer, 12582912, 127);
            // Trace end runs only while tracing, pairing with the start above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
