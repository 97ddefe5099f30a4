/*
 * Shows PaymentItemShimmer inset by the theme's content padding. PaymentItemShimmerLambda2 places
 * this body in a Surface by reading lambda1 from PaymentItemShimmerLambdas. The padding is read
 * from AppTheme2 on every run, so it follows whatever dimensions the theme supplies to this
 * composer.
 */
package app.ui.components;

import app.theme.AppTheme2;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: PaymentItemShimmer.kt */
final class PaymentItemShimmerLambda1 implements Function2<Composer, Integer, Unit> {
    public static final PaymentItemShimmerLambda1 INSTANCE = new PaymentItemShimmerLambda1();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    PaymentItemShimmerLambda1() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // Nothing is recomputed when the low two flag bits equal 2 and the composer allows
        // skipping. In that case the theme is not read and the shimmer is not emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1636943903, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$PaymentItemShimmerKt.lambda-1.<anonymous> (PaymentItemShimmer.kt:100)");
        }
        // The content padding comes from the theme dimensions for the current composer.
        // padding_3ABfNKs applies that single value to all four sides of an otherwise empty
        // Modifier.
        float padding = AppTheme2.INSTANCE.getDimensions(composer, 6).getContentPadding();
        Modifier paddedModifier = PaddingKt.padding_3ABfNKs(Modifier.Companion, padding);
        // Only the padded modifier is supplied, and the second argument is left null.
        PaymentItemShimmerKt.PaymentItemShimmer(paddedModifier, null, composer, 0, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
