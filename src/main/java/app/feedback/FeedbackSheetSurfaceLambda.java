/*
 * Wraps the feedback sheet content in a Material 3 Surface as a singleton Compose lambda; Surface
 * draws the content lambda taken from FeedbackSheetComposables.
 */
package app.feedback;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FeedbackSheetSurfaceLambda implements Function2 {
    public static final FeedbackSheetSurfaceLambda INSTANCE = new FeedbackSheetSurfaceLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The generic entry point unboxes the composer and changed flags, then forwards to the
        // typed invoke below.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the surface
        // and everything inside it are left unchanged.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1920617826, changed, -1, "com.example.template.feature.feedback.ui.ComposableSingletons$FeedbackSheetKt.lambda-3.<anonymous> (FeedbackSheet.kt:207)");
        }
        // Every Surface parameter except the content stays null or zero, so Surface uses its
        // defaults; the last two ints are mask arguments.
        SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, FeedbackSheetComposables.INSTANCE.getContentLambda(), composer, 12582912, 127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
