/*
 * Renders AppLocationItemShimmer with its first two arguments null, as a stateless singleton
 * composable lambda. AppLocationItemShimmerSingletons registers it as lambda1, and the Surface in
 * lambda2 uses it as content.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class AppLocationItemShimmerLambda1 implements Function2 {
    public static final AppLocationItemShimmerLambda1 INSTANCE = new AppLocationItemShimmerLambda1();

    AppLocationItemShimmerLambda1() {
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The generic entry unboxes the change flags, forwards them to the typed invoke and
        // returns Unit, as Function2 requires.
        invoke((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low flag bits equal 2 and the composer allows skipping, the whole body is
        // skipped.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-396449249, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppLocationItemShimmerKt.lambda-1.<anonymous> (AppLocationItemShimmer.kt:82)");
        }
        AppLocationItemShimmerKtKt.AppLocationItemShimmer(null, null, composer, 0, 3);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
