/*
 * Places the terms and privacy section inside a Material 3 Surface. It reads lambda1 from
 * TermsAndPrivacySectionLambdas, which runs TermsAndPrivacySectionLambda1, and passes it as
 * content. This class is registered as lambda2, so invoking lambda2 renders the Surface and then
 * the section with its two handlers.
 */
package app.ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: TermsAndPrivacySection.kt */
final class TermsAndPrivacySectionLambda2 implements Function2<Composer, Integer, Unit> {
    public static final TermsAndPrivacySectionLambda2 INSTANCE = new TermsAndPrivacySectionLambda2();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    TermsAndPrivacySectionLambda2() {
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
            ComposerKt.traceEventStart(-1555542918, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$TermsAndPrivacySectionKt.lambda-2.<anonymous> (TermsAndPrivacySection.kt:81)");
        }
        // The content is fetched from the registry on each run, so the Surface always wraps the
        // same shared lambda1 wrapper.
        SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, TermsAndPrivacySectionLambdas.INSTANCE.getLambda1(), composer, 12582912, 127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
