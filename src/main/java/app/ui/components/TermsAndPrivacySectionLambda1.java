/*
 * Renders TermsAndPrivacySection with two click handlers that do nothing.
 * TermsAndPrivacySectionLambda2 places this body in a Surface by reading lambda1 from the
 * registry. Each handler is built once and stored in the composer's remembered slots under its own
 * replace group, so later recompositions hand the section the same two Function0 instances.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* compiled from: TermsAndPrivacySection.kt */
final class TermsAndPrivacySectionLambda1 implements Function2<Composer, Integer, Unit> {
    public static final TermsAndPrivacySectionLambda1 INSTANCE = new TermsAndPrivacySectionLambda1();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    TermsAndPrivacySectionLambda1() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1886289537, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$TermsAndPrivacySectionKt.lambda-1.<anonymous> (TermsAndPrivacySection.kt:82)");
        }
        // Each remembered handler sits in its own group with a distinct key. The groups must open
        // and close in this order on every run, because the composer matches slots to groups by
        // position.
        composer.startReplaceGroup(588414242);
        Object remembered = composer.rememberedValue();
        // The slot is Empty only on first composition, and that is when the terms handler is
        // created and stored. Later runs reuse it.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> onTermsClicked();
            composer.updateRememberedValue(remembered);
        }
        Function0 onTermsClick = (Function0) remembered;
        composer.endReplaceGroup();
        composer.startReplaceGroup(588412866);
        Object remembered2 = composer.rememberedValue();
        // The privacy handler follows the same rule, in its own group, so it is created at most
        // once per composition slot.
        if (remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = (Function0) () -> onPrivacyClicked();
            composer.updateRememberedValue(remembered2);
        }
        Function0 onPrivacyClick = (Function0) remembered2;
        composer.endReplaceGroup();
        // The terms handler goes first and the privacy handler second. The third argument is left
        // null.
        TermsAndPrivacySectionKtKt.TermsAndPrivacySection(onTermsClick, onPrivacyClick, null, composer, 48 | 6, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Returns Unit without side effects. It backs the remembered terms handler.
     */
    private static final Unit onTermsClicked() {
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit without side effects. It backs the remembered privacy handler.
     */
    private static final Unit onPrivacyClicked() {
        return Unit.INSTANCE;
    }
}
