/*
 * Preview block for the date picker dialog that emits no UI. When it runs, it only opens and
 * closes a trace event. When skipping applies, it calls skipToGroupEnd.
 * ComposableSingletonsDatePickerDialog wraps INSTANCE.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DatePickerDialogPreview implements Function2 {
    public static final DatePickerDialogPreview INSTANCE = new DatePickerDialogPreview();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(Composer $composer, int $changed) {
        // If the low two bits of $changed equal 2 and the composer is skipping, skipToGroupEnd is
        // chosen; any other value falls through to the trace calls.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-588615157, $changed, -1, "com.example.template.core.ui.components.ComposableSingletons$AppDatePickerDialogKt.lambda-1.<anonymous> (AppDatePickerDialog.kt:49)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
