/*
 * Places the padded payment shimmer inside a Material 3 Surface. It reads lambda1 from
 * PaymentItemShimmerLambdas, which runs PaymentItemShimmerLambda1, and hands it to the Surface as
 * content. This class is registered as lambda2, so invoking lambda2 renders the Surface and then
 * the shimmer.
 */
package app.ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: PaymentItemShimmer.kt */
final class PaymentItemShimmerLambda2 implements Function2<Composer, Integer, Unit> {
    public static final PaymentItemShimmerLambda2 INSTANCE = new PaymentItemShimmerLambda2();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    PaymentItemShimmerLambda2() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // The Surface is emitted again unless the flags show no change and the composer allows
        // skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(435469850, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$PaymentItemShimmerKt.lambda-2.<anonymous> (PaymentItemShimmer.kt:99)");
        }
        // The content lambda is fetched from the registry on each run, so the Surface always wraps
        // the same shared lambda1 wrapper.
        SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, PaymentItemShimmerLambdas.INSTANCE.getLambda1(), composer, 12582912, 127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
