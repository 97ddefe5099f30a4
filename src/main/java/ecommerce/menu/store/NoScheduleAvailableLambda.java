/*
 * Content for the NoScheduleAvailable preview: it draws NoScheduleAvailable with its default
 * modifier and is wrapped as a Function2 so NoScheduleAvailableSingletons can hold it as a
 * composable lambda.
 */
package ecommerce.menu.store;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class NoScheduleAvailableLambda implements Function2 {
    public static final NoScheduleAvailableLambda INSTANCE = new NoScheduleAvailableLambda();

    NoScheduleAvailableLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Any Number is accepted for the flags, since it is unboxed with intValue rather than
        // cast.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer2, int $changed) {
        // Skips when the caller reports no change and the composer allows skipping.
        if (($changed & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1016258150, $changed, -1, "com.acme.template.feature.ecommerce.menu.ui.menu.store.ComposableSingletons$NoScheduleAvailableKt.lambda-1.<anonymous> (NoScheduleAvailable.kt:30)");
        }
        // The modifier is null and $default is 1, so NoScheduleAvailable uses Modifier.Companion;
        // $changed 0 leaves change detection to it.
        NoScheduleAvailableKt.NoScheduleAvailable(null, $composer2, 0, 1);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
