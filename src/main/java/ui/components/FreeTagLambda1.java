/*
 * Preview content that draws FreeTag with every argument left to its default. Its typed invoke
 * applies the usual skip test and then calls FreeTag. FreeTagPreview reaches it through
 * FreeTagLambdas, inside the brand theme.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FreeTagLambda1 implements Function2 {
    public static final FreeTagLambda1 instance = new FreeTagLambda1();

    FreeTagLambda1() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-247239690, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$FreeTagKt.lambda-1.<anonymous> (FreeTag.kt:30)");
        }

        // Default mask 1 marks the null modifier as omitted, so FreeTag sets its dirty value to 6
        // and uses Modifier.Companion.
        FreeTagComponents.FreeTag(null, composer, 0, 1);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
