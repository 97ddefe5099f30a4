/*
 * Renders a category item card preview with an empty first string, the label "Burgers" and a click
 * handler that does nothing. The generic invoke unboxes its arguments and hands them to the typed
 * invoke, which either composes the card or skips the group. The handler is remembered inside a
 * replace group, so recompositions reuse one instance. ComposableSingletonsCategoryItemCard wraps
 * INSTANCE under the same key that is passed to traceEventStart here.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class CategoryItemCardPreview implements Function2 {
    public static final CategoryItemCardPreview INSTANCE = new CategoryItemCardPreview();

    @Override
    public Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 any Number, since obj2 is read through intValue; any
        // other type throws ClassCastException.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // allows skipping; $changed 2 with skipping true goes to skipToGroupEnd, while $changed 3
        // always composes.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1785656559, $changed, -1, "com.example.template.core.ui.components.ComposableSingletons$AppCategoryItemCardKt.lambda-1.<anonymous> (AppCategoryItemCard.kt:83)");
            }
            $composer.startReplaceGroup(-1639175791);
            // Remember a single no-op click handler across recompositions
            Object remembered = $composer.rememberedValue();
            // Empty marks the first composition at this slot, so the lambda is created and stored
            // only once.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> emptyAction();
                $composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            $composer.endReplaceGroup();
            AppCategoryItemCardKt.AppCategoryItemCard("", "Burgers", onClick, null, null, null, $composer, 438, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }
}
