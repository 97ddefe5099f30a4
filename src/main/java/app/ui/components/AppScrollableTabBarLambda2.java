/*
 * Previews AppScrollableTabBar with five fixed option labels, the default styles and a remembered
 * selection callback that ignores the index. AppScrollableTabBarSingletons registers this class as
 * lambda2.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class AppScrollableTabBarLambda2 implements Function2 {
    public static final AppScrollableTabBarLambda2 INSTANCE = new AppScrollableTabBarLambda2();

    AppScrollableTabBarLambda2() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Returns early, before the option list or styles are built, when the low flag bits equal
        // 2 and skipping is allowed.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(744246217, i, -1, "com.dalnotec.template.core.ui.components.ComposableSingletons$AppScrollableTabBarKt.lambda-2.<anonymous> (AppScrollableTabBar.kt:109)");
        }
        // The five labels are handed to CollectionsKt.q, and its List result becomes the tab
        // options.
        List options = CollectionsKt.q(new String[]{"Option 1", "Option 2", "Option 3", "Option 4", "Option 5"});
        // Styles come from a composable call on the defaults object, which needs the current
        // composer.
        AppScrollableTabBarDefaults.AppScrollableTabBarStyles styles = AppScrollableTabBarDefaults.INSTANCE.styles(composer, 6);
        composer.startReplaceGroup(1340335246);
        Object remembered = composer.rememberedValue();
        // The Function1 is built only while the slot holds Empty, so recompositions give the tab
        // bar the same callback instance.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function1) index -> {
                return noOpIndexAction((int) index);
            };
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceGroup();
        // The options list, the remembered callback and the styles are passed. The remaining
        // positions take null or 0.
        AppScrollableTabBarKt.AppScrollableTabBar(options, (Function1) remembered, null, styles, 0, null, composer, 54, 52);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit noOpIndexAction(int i) {
        return Unit.INSTANCE;
    }
}
