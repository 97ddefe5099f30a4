/*
 * A composable lambda body that draws no UI; only the optional trace events run.
 * VerticalButtonDialogSingletons wraps it as lambda1, which the dialog preview passes as
 * VerticalButtonDialog's eighth argument.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VerticalButtonDialogEmptyLambda implements Function2 {
    public static final VerticalButtonDialogEmptyLambda INSTANCE = new VerticalButtonDialogEmptyLambda();

    VerticalButtonDialogEmptyLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Unboxes the flags from any Number before the typed call.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer2, int $changed) {
        // Skips when the caller reports no change and the composer allows it.
        if (($changed & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(368635502, $changed, -1, "com.brandco.ui.components.ComposableSingletons$VerticalButtonDialogKt.lambda-1.<anonymous> (VerticalButtonDialog.kt:161)");
        }
        // Closes the trace event opened above, so start and end stay paired even with nothing
        // drawn in between.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
