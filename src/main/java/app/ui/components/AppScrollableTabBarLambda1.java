/*
 * Draws a default Material 3 horizontal divider as a stateless singleton composable lambda, which
 * AppScrollableTabBarSingletons registers as lambda1.
 */
package app.ui.components;

import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class AppScrollableTabBarLambda1 implements Function2 {
    public static final AppScrollableTabBarLambda1 INSTANCE = new AppScrollableTabBarLambda1();

    AppScrollableTabBarLambda1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unboxes the flags and forwards them with the composer to the typed invoke. This bridge
        // always returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low flag bits equal 2 and the composer allows skipping, the divider is not
        // emitted again.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(205614315, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppScrollableTabBarKt.lambda-1.<anonymous> (AppScrollableTabBar.kt:28)");
        }
        // Every divider argument before the composer is left at null or zero.
        DividerKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
