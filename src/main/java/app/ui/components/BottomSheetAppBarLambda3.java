/*
 * Wraps the bottom-sheet app bar sample in a Material 3 Surface. Its body reads lambda2 from
 * BottomSheetAppBarLambdas, which runs BottomSheetAppBarLambda2, and passes it to the Surface as
 * content. This class is registered there as lambda3, so invoking lambda3 leads through the
 * Surface to the app bar.
 */
package app.ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: BottomSheetAppBar.kt */
final class BottomSheetAppBarLambda3 implements Function2<Composer, Integer, Unit> {
    public static final BottomSheetAppBarLambda3 INSTANCE = new BottomSheetAppBarLambda3();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    BottomSheetAppBarLambda3() {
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
            ComposerKt.traceEventStart(285064206, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$BottomSheetAppBarKt.lambda-3.<anonymous> (BottomSheetAppBar.kt:92)");
        }
        // The content is fetched from the registry on each run, so the Surface always wraps the
        // same shared wrapper that lambda2 holds, not a new one.
        SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, BottomSheetAppBarLambdas.INSTANCE.getLambda2(), composer, 12582912, 127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
