/*
 * Renders AppLoggedOutBottomSheet with two do-nothing action callbacks and null for the remaining
 * four arguments. Each callback is remembered in its own replace group, so recompositions reuse
 * the same Function0 instances. The singletons holder registers this class as lambda1, and lambda2
 * places it inside a Surface.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class AppLoggedOutBottomSheetLambda1 implements Function2 {
    public static final AppLoggedOutBottomSheetLambda1 INSTANCE = new AppLoggedOutBottomSheetLambda1();

    AppLoggedOutBottomSheetLambda1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Returns early, without touching the remembered slots, when the low flag bits equal 2 and
        // the composer permits skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1701839885, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppLoggedOutBottomSheetKt.lambda-1.<anonymous> (AppLoggedOutBottomSheet.kt:90)");
        }
        composer.startReplaceGroup(-224584502);
        Object rememberedFirst = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // Empty is the composer's marker for a slot that has never been written. Only then is a
        // callback built and stored, so later passes read back the first instance.
        if (rememberedFirst == companion.getEmpty()) {
            rememberedFirst = (Function0) () -> {
                return firstActionNoOp();
            };
            composer.updateRememberedValue(rememberedFirst);
        }
        Function0 firstAction = (Function0) rememberedFirst;
        composer.endReplaceGroup();
        // A separate keyed group keeps the second remembered slot apart from the first.
        composer.startReplaceGroup(-224583382);
        Object rememberedSecond = composer.rememberedValue();
        if (rememberedSecond == companion.getEmpty()) {
            rememberedSecond = (Function0) () -> {
                return secondActionNoOp();
            };
            composer.updateRememberedValue(rememberedSecond);
        }
        Function0 secondAction = (Function0) rememberedSecond;
        composer.endReplaceGroup();
        // The two remembered no-ops become the sheet's first and second actions.
        AppLoggedOutBottomSheetKtKt.AppLoggedOutBottomSheet(firstAction, secondAction, null, null, null, null, composer, 54, 60);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit firstActionNoOp() {
        return Unit.INSTANCE;
    }

    private static final Unit secondActionNoOp() {
        return Unit.INSTANCE;
    }
}
