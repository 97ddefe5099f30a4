/*
 * Composes the feedback sheet's top bar as a stateless singleton Compose lambda: the generic
 * Function2 entry unboxes its arguments and forwards to the typed invoke, which may skip,
 * remembers a no-op close callback, and draws BottomSheetAppBar.
 */
package app.feedback;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.components.BottomSheetAppBarKt;

final class FeedbackSheetAppBarLambda implements Function2 {
    /**
     * Shared by FeedbackSheetComposables, which wraps it in a composable lambda under the same key
     * used for tracing.
     */
    public static final FeedbackSheetAppBarLambda INSTANCE = new FeedbackSheetAppBarLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the previous
        // output is kept and nothing is recomposed.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-219592085, changed, -1, "com.example.template.feature.feedback.ui.ComposableSingletons$FeedbackSheetKt.lambda-1.<anonymous> (FeedbackSheet.kt:217)");
        }
        // The replace group scopes the remembered slot, so the lambda is stored at most once per
        // call site.
        composer.startReplaceGroup(363641373);
        // The no-op close callback is created once and remembered across recompositions.
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = (Function0) () -> onCloseClick();
            composer.updateRememberedValue(value);
        }
        Function0 onClose = (Function0) value;
        composer.endReplaceGroup();
        // Only the sixth argument, the remembered close callback, is given; every other slot is
        // null, so the app bar falls back to its defaults.
        BottomSheetAppBarKt.BottomSheetAppBar(null, null, null, null, null, onClose, null, null, composer, 196608, 223);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Does nothing, so tapping close in this sheet has no effect.
     */
    private static final Unit onCloseClick() {
        return Unit.INSTANCE;
    }
}
