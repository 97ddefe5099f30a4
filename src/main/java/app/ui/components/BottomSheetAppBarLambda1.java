/*
 * Draws a Material 3 horizontal divider, passing only empty or zero arguments.
 * BottomSheetAppBarLambdas wraps this body as lambda1. The key it is registered under, 292483795,
 * is the same one this class passes to traceEventStart.
 */
package app.ui.components;

import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: BottomSheetAppBar.kt */
final class BottomSheetAppBarLambda1 implements Function2<Composer, Integer, Unit> {
    /**
     * This is the one shared instance, and it is the object handed to BottomSheetAppBarLambdas.
     * The constructor is package-private, so other code reuses this instance.
     */
    public static final BottomSheetAppBarLambda1 INSTANCE = new BottomSheetAppBarLambda1();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        // The boxed Function2 entry point unboxes the change flags, runs the int overload and then
        // yields Unit. A null flag value would fail at the unboxing step.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    BottomSheetAppBarLambda1() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of the change flags equal 2 and the composer allows skipping, the
        // whole group is skipped and no divider is emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(292483795, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$BottomSheetAppBarKt.lambda-1.<anonymous> (BottomSheetAppBar.kt:34)");
        }
        // The trace start and end calls sit on either side of the divider, and each is guarded by
        // the same isTraceInProgress check, so they stay paired.
        DividerKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
