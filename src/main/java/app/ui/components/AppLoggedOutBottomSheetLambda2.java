/*
 * Wraps the logged-out bottom sheet preview in a Material 3 Surface whose content is the singleton
 * lambda1. AppLoggedOutBottomSheetSingletons registers this class as lambda2, the outer preview
 * level.
 */
package app.ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class AppLoggedOutBottomSheetLambda2 implements Function2 {
    public static final AppLoggedOutBottomSheetLambda2 INSTANCE = new AppLoggedOutBottomSheetLambda2();

    AppLoggedOutBottomSheetLambda2() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unboxes the Number flags and delegates to the typed invoke, then returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Uses the same key that the singletons holder passes when it registers lambda2.
            ComposerKt.traceEventStart(1721760840, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppLoggedOutBottomSheetKt.lambda-2.<anonymous> (AppLoggedOutBottomSheet.kt:89)");
        }
        // lambda1 is fetched through INSTANCE on each composition, after static initialisation has
        // assigned it.
        SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, AppLoggedOutBottomSheetSingletons.INSTANCE.getLambda1(), composer, 12582912, 127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
