/*
 * Draws the free tag: a localised label shown through AppTag, with AppTag's default styles
 * recoloured to the theme's brand colours. FreeTag works out dirty flags from its changed and
 * default masks and skips when allowed. It then registers a restart lambda that calls it again
 * through recomposeFreeTag. FreeTagPreview wraps the shared FreeTagLambda1 content in the brand
 * theme and restarts itself the same way, each restart passing the caller's flags with the force
 * bit set.
 */
package ui.components;

import app.resources.R;
import app.theme.AppTheme2;
import app.theme3.BrandThemeKt;
import app.ui.components.AppTagDefaults;
import app.ui.components.AppTagKt;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.tooling.preview.Preview;

import kotlin.Unit;

public abstract class FreeTagComponents 
{
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void FreeTag(Modifier modifier, Composer composer, int i, int i2) {
        Modifier modifier3;
        int $dirty;
        // This restart group pairs with endRestartGroup below; every path, the skip path included,
        // reaches that end call.
        Composer $composer2 = composer.startRestartGroup(1192994106);
        // Bit 0 of i2 marks the modifier argument as omitted
        int i3 = i2 & 1;
        if (i3 != 0) {
            $dirty = i | 6;
            modifier3 = modifier;
        } else if ((i & 6) == 0) {
            Modifier modifier5 = modifier;
            $dirty = i | ($composer2.changed(modifier5) ? 4 : 2);
            modifier3 = modifier5;
        } else {
            // The caller already supplied the modifier bits, so they are kept as they are.
            $dirty = i;
            modifier3 = modifier;
        }
        // Worked cases with i = 0: an omitted modifier gives 6, and 6 & 3 = 2, so skipping is
        // allowed; a changed one gives 4, and 4 & 3 = 0, so the body runs; an unchanged one gives
        // 2, which may skip.
        if ((($dirty & 3) == 2) && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            // The Modifier.Companion default is applied only inside the body. On the skip path the
            // caller's null goes to the restart lambda, and the unchanged i2 applies the default
            // again on the rerun.
            modifier3 = i3 != 0 ? Modifier.Companion : modifier3;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1192994106, $dirty, -1, "com.examplefood.ui.components.FreeTag (FreeTag.kt:15)");
            }
            String stringResource = StringResources_androidKt.stringResource(R.string.freeTagLabel, $composer2, 0);
            AppTagDefaults appTagDefaults = AppTagDefaults.INSTANCE;
            // AppTag's default styles are read first and then copied with the two colour overrides
            // below.
            AppTagDefaults.Styles defaultStyles = appTagDefaults.styles($composer2, AppTagDefaults.stability);
            AppTheme2 theme = AppTheme2.INSTANCE;
            int index = AppTheme2.stability;
            // The secondary brand colour becomes the fourth style argument.
            long e = theme.getColors($composer2, index).getBrand().getSecondary();
            // Style mask 21 (0b10101) marks the first, third and fifth style arguments as omitted,
            // so only the primary and secondary brand colours replace defaults. Shifting by 3
            // moves FreeTag's modifier bits into the slot of AppTag's second parameter; for
            // example a dirty value of 6 becomes 48 & 112 = 48. Default mask 8 leaves AppTag's
            // fourth argument at its default.
            AppTagKt.AppTag(
                stringResource, 
                modifier3, 
                AppTagDefaults.Styles.copyWithDefaults(
                    defaultStyles, 
                    null, 
                    theme.getColors($composer2, index).getBrand().getPrimary(),
                    null,
                    e,
                    0.0f, 
                    21, 
                    null), 
                    
                    null, 
                    $composer2, 
                    (($dirty << 3) & 112) | (AppTagDefaults.Styles.stability << 6), 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
        // endRestartGroup returns null when no restart is needed, and then nothing is registered.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The effective modifier is copied into an effectively final local so the lambda can
            // capture it.
            Modifier modifier7 = modifier3;
            endRestartGroup.updateScope((composer2, changedFlags) -> recomposeFreeTag(modifier7, i, i2, composer2, changedFlags)); 

        }
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Preview(showBackground = true)
    private static final void FreeTagPreview(Composer composer, int i) {
        Composer $composer = composer.startRestartGroup(-996793509);
        int i2 = i;
        // Unlike FreeTag, this skips only when the changed flags are exactly zero and the composer
        // allows skipping.
        if ((i2 == 0) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Composer $composer2 = $composer;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-996793509, i2, -1, "com.examplefood.ui.components.FreeTagPreview (FreeTag.kt:28)");
            }
            // Default mask 31 leaves the theme's first five arguments at their defaults; only the
            // content lambda is supplied.
            BrandThemeKt.RensavelTheme(null, null, null, null, null, FreeTagLambdas.instance.getFreeTagLambda1(), $composer2, 196608, 31);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nextComposer, changedFlags) -> recomposeFreeTagPreview(i, nextComposer, changedFlags )); 
        }
        return;
    }

    // Re-runs FreeTag on recomposition with the forced-change bit set
    private static final Unit recomposeFreeTag(Modifier modifier, int $changed, int $default, Composer $composer, int $isChanged) {
        // updateChangedFlags adjusts the flags before FreeTag works out its dirty value again. The
        // default mask is passed on unchanged, so an omitted modifier is defaulted again.
        int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
        FreeTag(modifier, $composer, $dirty, $default);
        return Unit.INSTANCE;
    }

    // Re-runs FreeTagPreview on recomposition with the forced-change bit set
    private static final Unit recomposeFreeTagPreview(int $changed, Composer $composer, int $isChanged) {
        // The preview takes no parameters, so only the flags are carried into the rerun.
        int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
        FreeTagPreview($composer, $dirty);
        return Unit.INSTANCE;
    }
}
