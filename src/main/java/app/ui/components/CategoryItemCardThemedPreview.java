/*
 * Composes the category item card preview inside AppTheme.ComposeTheme. It takes the content from
 * ComposableSingletonsCategoryItemCard.getCardPreview() each time it runs and holds no copy of its
 * own. ComposableSingletonsCategoryItemCard registers INSTANCE as themedPreview under the key
 * given to traceEventStart here.
 */
package app.ui.components;

import app.theme.AppTheme;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class CategoryItemCardThemedPreview implements Function2 {
    public static final CategoryItemCardThemedPreview INSTANCE = new CategoryItemCardThemedPreview();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // Same skip rule as the inner preview: low bits of $changed equal to 2 plus a skipping
        // composer lead to skipToGroupEnd.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-207956314, $changed, -1, "com.example.template.core.ui.components.ComposableSingletons$AppCategoryItemCardKt.lambda-2.<anonymous> (AppCategoryItemCard.kt:82)");
            }
            AppTheme.ComposeTheme(null, null, null, null, null, null, false, ComposableSingletonsCategoryItemCard.INSTANCE.getCardPreview(), $composer, 12582912, 127);
            // traceEventEnd pairs with traceEventStart and runs only while tracing; both paths
            // then return.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
