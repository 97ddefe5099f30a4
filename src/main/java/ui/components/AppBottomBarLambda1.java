/*
 * Preview content that draws the app bottom bar with a click handler that does nothing. Compose
 * calls the generic invoke, which unboxes the changed flags and hands them to the typed invoke.
 * The typed invoke may skip; otherwise it remembers one callback instance inside a replace group
 * and passes it to the bar, so every recomposition gives the bar the same lambda.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class AppBottomBarLambda1 implements Function2 {
    public static final AppBottomBarLambda1 instance = new AppBottomBarLambda1();

    AppBottomBarLambda1() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The cast throws if the second argument is not a Number.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits are exactly 2 and the composer allows skipping; for
        // example i = 2 may skip, while i = 3, which has the force bit 0 set, always runs the
        // body.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1562942404, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$AppBottomBarKt.lambda-1.<anonymous> (AppBottomBar.kt:49)");
        }

        // Remembered no-op callback for the preview
        composer.startReplaceGroup(-2131697668);
        Object remembered = composer.rememberedValue();
        // On first composition the slot holds the Empty sentinel, so the lambda is created once
        // and stored; later passes reuse it, which keeps the callback's identity stable.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> noOp();
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composer.endReplaceGroup();

        // Default mask 14 (0b1110) marks the second to fourth arguments as omitted, so only
        // onClick is used and the bar's own defaults replace the null, 0 and false.
        AppBottomBarKt.AppBottomBar(
                onClick,
                null,
                0,
                false,
                composer,
                6,
                14
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit noOp() {
        return Unit.INSTANCE;
    }
}
