/*
 * Composes the body of the feedback sheet as a singleton Compose lambda. It resolves the title,
 * description, button label, illustration, image description and default styles from resources. It
 * remembers two no-op callbacks, one for dismiss and one for submit. It then calls
 * ShowFeedbackSheetContent, passing the shared app bar lambda from FeedbackSheetComposables so
 * that the bar is drawn inside the content. The surface lambda in turn uses this lambda as its
 * content.
 */
package app.feedback;

import app.resources.R;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class FeedbackSheetContentLambda implements Function2 {
    public static final FeedbackSheetContentLambda INSTANCE = new FeedbackSheetContentLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The boxed changed value must be a Number; an object of any other type makes this cast
        // throw.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer allows skipping, composition
        // is skipped and the previous output is reused.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1897570567, changed, -1, "com.example.template.feature.feedback.ui.ComposableSingletons$FeedbackSheetKt.lambda-2.<anonymous> (FeedbackSheet.kt:208)");
        }
        // Resources are looked up again on each composition that is not skipped, so they follow
        // configuration changes such as locale.
        String title = StringResources_androidKt.stringResource(R.string.title, composer, 0);
        String description = StringResources_androidKt.stringResource(R.string.description, composer, 0);
        String buttonLabel = StringResources_androidKt.stringResource(R.string.buttonLabel, composer, 0);
        Painter illustration = PainterResources_androidKt.painterResource(R.drawable.illustration, composer, 0);
        String imageDescription = StringResources_androidKt.stringResource(R.string.imageDescription, composer, 0);
        // The styles come from FeedbackSheetDefaults within the current composition.
        FeedbackSheetDefaults.Styles styles = FeedbackSheetDefaults.INSTANCE.styles(composer, 6);
        // Each callback gets its own replace group and key, so the two remembered slots stay
        // separate and neither overwrites the other.
        composer.startReplaceGroup(1871175742);
        // Both no-op callbacks are created once and remembered across recompositions.
        Object value = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // The Empty sentinel marks a slot that has not been filled yet, so each callback is
        // created only on the first composition.
        if (value == companion.getEmpty()) {
            value = (Function0) () -> onDismiss();
            composer.updateRememberedValue(value);
        }
        Function0 dismissCallback = (Function0) value;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1871176958);
        Object value2 = composer.rememberedValue();
        if (value2 == companion.getEmpty()) {
            value2 = (Function0) () -> onSubmit();
            composer.updateRememberedValue(value2);
        }
        Function0 submitCallback = (Function0) value2;
        composer.endReplaceGroup();
        // The remembered callbacks and the shared app bar lambda are passed in; the trailing null
        // leaves the last parameter at its default.
        FeedbackSheetKt.ShowFeedbackSheetContent(dismissCallback, submitCallback, FeedbackSheetComposables.INSTANCE.getAppBarLambda(), title, description, buttonLabel, illustration, imageDescription, styles, null, composer, 438, 512);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Does nothing, so dismissing from this sheet has no effect.
     */
    private static final Unit onDismiss() {
        return Unit.INSTANCE;
    }

    /**
     * Does nothing, so submitting from this sheet has no effect.
     */
    private static final Unit onSubmit() {
        return Unit.INSTANCE;
    }
}
