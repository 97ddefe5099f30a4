/*
 * Preview root for the dashed line: a material3 Surface with every styling argument defaulted and
 * the shared line content inside. After the usual skip test it fetches the content wrapper from
 * VerticalDashLineLambdas, so each run passes the same instance.
 */
package ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VerticalDashLineLambda2 implements Function2 {
    public static final VerticalDashLineLambda2 instance = new VerticalDashLineLambda2();

    VerticalDashLineLambda2() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits are exactly 2 and the composer allows skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1466733222, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$VerticalDashLineKt.lambda-2.<anonymous> (VerticalDashLine.kt:49)");
        }

        // Mask 0b01111111 marks all seven arguments before the content as omitted, so the 0L
        // colours and zero elevations give way to Surface defaults.
        SurfaceKt.Surface_T9BRK9s(
                null,
                null,
                0L,
                0L,
                0.0f,
                0.0f,
                null,
                VerticalDashLineLambdas.instance.getVerticalDashLineLambda1(),
                composer,
                12582912,
                0b01111111
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
