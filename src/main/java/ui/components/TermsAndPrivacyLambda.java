/*
 * Preview content that draws TermsAndPrivacySection with two no-op callbacks, one for terms and
 * one for privacy. Both are remembered, so the callback instances stay the same across
 * recompositions.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class TermsAndPrivacyLambda implements Function2 {
    public static final TermsAndPrivacyLambda INSTANCE = new TermsAndPrivacyLambda();

    TermsAndPrivacyLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The flags arrive boxed, and any Number is accepted through intValue.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer2, int $changed) {
        // Skips when the caller reports no change and the composer is skipping.
        if (($changed & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1228472376, $changed, -1, "com.brandco.ui.components.ComposableSingletons$TermsAndPrivacySectionKt.lambda-1.<anonymous> (TermsAndPrivacySection.kt:61)");
        }
        // Each callback gets its own replace group with a distinct key, so its remembered slot is
        // matched by that key on later passes.
        $composer2.startReplaceGroup(866953878);
        Object rememberedTerms = $composer2.rememberedValue();
        // The first pass sees the Empty sentinel and stores a new lambda; later passes get back
        // the stored one.
        if (rememberedTerms == Composer.Companion.getEmpty()) {
            rememberedTerms = (Function0) () -> onTermsClicked();
            $composer2.updateRememberedValue(rememberedTerms);
        }
        Function0<Unit> termsCallback = (Function0) rememberedTerms;
        $composer2.endReplaceGroup();
        $composer2.startReplaceGroup(866952630);
        // The same remember pattern as above, kept in a separate slot for the privacy callback.
        Object rememberedPrivacy = $composer2.rememberedValue();
        if (rememberedPrivacy == Composer.Companion.getEmpty()) {
            rememberedPrivacy = (Function0) () -> onPrivacyClicked();
            $composer2.updateRememberedValue(rememberedPrivacy);
        }
        Function0<Unit> privacyCallback = (Function0) rememberedPrivacy;
        $composer2.endReplaceGroup();
        // The terms callback goes first and the privacy callback second, followed by null.
        TermsAndPrivacySectionKtKt.TermsAndPrivacySection(termsCallback, privacyCallback, null, $composer2, 54, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * A no-op that returns Unit with no side effects.
     */
    private static final Unit onTermsClicked() {
        return Unit.INSTANCE;
    }

    private static final Unit onPrivacyClicked() {
        return Unit.INSTANCE;
    }
}
