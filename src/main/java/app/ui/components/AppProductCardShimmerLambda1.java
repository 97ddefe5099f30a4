/*
 * Draws AppProductCardShimmer with null for its first two arguments, as a stateless singleton
 * composable lambda. AppProductCardShimmerSingletons registers it as lambda1, and lambda2 nests it
 * inside a Surface.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class AppProductCardShimmerLambda1 implements Function2 {
    public static final AppProductCardShimmerLambda1 INSTANCE = new AppProductCardShimmerLambda1();

    AppProductCardShimmerLambda1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Casts the composer, unboxes the flags from Number and forwards both to the typed invoke,
        // then returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // If the low flag bits equal 2 and skipping is allowed, the group ends at once.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(756713945, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppProductCardShimmerKt.lambda-1.<anonymous> (AppProductCardShimmer.kt:84)");
        }
        AppProductCardShimmerKtKt.AppProductCardShimmer(null, null, composer, 0, 3);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
