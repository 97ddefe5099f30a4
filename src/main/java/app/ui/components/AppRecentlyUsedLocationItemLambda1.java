/*
 * Shows AppRecentlyUsedLocationItem for a fixed sample address, with a remembered do-nothing click
 * action. The singletons holder registers this class as lambda1, and lambda2 places it inside a
 * Surface.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class AppRecentlyUsedLocationItemLambda1 implements Function2 {
    public static final AppRecentlyUsedLocationItemLambda1 INSTANCE = new AppRecentlyUsedLocationItemLambda1();

    AppRecentlyUsedLocationItemLambda1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips the body, including the remember step, when the low flag bits equal 2 and the
        // composer permits skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2038573763, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppRecentlyUsedLocationItemKt.lambda-1.<anonymous> (AppRecentlyUsedLocationItem.kt:62)");
        }
        composer.startReplaceGroup(477183397);
        Object remembered = composer.rememberedValue();
        // The no-op Function0 is created only while the slot still holds the Empty marker, so
        // every later recomposition passes the same instance.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> {
                return noOpAction();
            };
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceGroup();
        // The address string is sample text and the remembered no-op is the item's action. The
        // next two arguments are null.
        RecentlyUsedLocationItemKt.AppRecentlyUsedLocationItem("12 Example Street, Sampletown", (Function0) remembered, null, null, composer, 54, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit noOpAction() {
        return Unit.INSTANCE;
    }
}
