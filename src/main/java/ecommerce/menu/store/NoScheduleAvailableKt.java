/*
 * Shows one line of text from the no_schedule_available string resource, in the theme's body style
 * tinted with its subtle text color, and adds a preview that shows it inside
 * AppTheme.ComposeTheme. NoScheduleAvailable works out from the Compose changed flags whether its
 * only argument, the modifier, has changed. It skips the body when nothing changed, and it
 * registers restartNoScheduleAvailable as its restart scope. The preview reaches
 * NoScheduleAvailable through the content lambda that NoScheduleAvailableSingletons holds.
 */
package ecommerce.menu.store;

import app.resources.R;
import app.theme.AppTheme;
import app.theme.AppThemeValues;
import app.theme.TypographyKt;

import androidx.compose.material3.TextKt;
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

public abstract class NoScheduleAvailableKt {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void NoScheduleAvailable(Modifier modifier, Composer $composer, int $changed, int $default) {
        int dirty = $changed;
        Composer composer = $composer.startRestartGroup(197686156);
        // A set bit 0 in $default means the caller left out the modifier, which is replaced by
        // Modifier.Companion only once the body actually runs.
        int useDefaultModifier = $default & 1;
        Modifier resolvedModifier;
        // Work out whether the modifier argument changed since the last composition
        if (useDefaultModifier != 0) {
            // A left-out modifier counts as unchanged, because OR-ing 6 sets bits 1 and 2: with
            // $changed 0, dirty is 6 and 6 & 3 = 2, so the call may skip.
            dirty = $changed | 6;
            resolvedModifier = modifier;
        } else if (($changed & 6) == 0) {
            resolvedModifier = modifier;
            // The caller did not say whether the modifier changed, so the composer is asked: 2 if
            // it equals the last value, 4 if not. With $changed 0, a changed modifier gives 4, and
            // 4 & 3 = 0 forces the body to run.
            dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            resolvedModifier = modifier;
        }
        // This passes only when bit 0 is clear and bit 1 is set. A forced run, such as a restart
        // that ORs 1 into $changed, makes (dirty & 3) odd, so the body runs.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (useDefaultModifier != 0) {
                // The default is swapped in only on this path. On a skip, resolvedModifier keeps
                // the passed value, and the restart still carries $default, so the swap happens
                // again then.
                resolvedModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(197686156, dirty, -1,
                        "com.acme.template.feature.ecommerce.menu.ui.menu.store.NoScheduleAvailable (NoScheduleAvailable.kt:16)");
            }
            // The string is read through the composer from the current resources each time the
            // body runs.
            String text = StringResources_androidKt.stringResource(R.string.no_schedule_available, composer, 0);
            AppThemeValues theme = AppThemeValues.INSTANCE;
            int themeChanged = AppThemeValues.$stable;
            // Only the modifier is passed on, and every other Text parameter keeps its default.
            // The style is the theme's body typography recolored to the subtle text color. dirty
            // << 3 & 0x70 moves the modifier's change bits into Text's second-parameter slot; for
            // example, dirty 4 becomes 32.
            TextKt.Text__4IGK_g(text, resolvedModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TypographyKt.withColor(TypographyKt.defaultStyle(theme.getTypography(composer, themeChanged).getBody()),
                            theme.getColors(composer, themeChanged).getText().getSubtle()), composer,
                    dirty << 3 & 0x70, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the runtime needs no restart for this group; otherwise
        // the lambda below calls the composable again.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // This effectively final copy exists because a Java lambda cannot capture
            // resolvedModifier, which is reassigned above.
            Modifier finalModifier = resolvedModifier;
            scope.updateScope((composer2, changed) -> restartNoScheduleAvailable(finalModifier, $changed, $default, composer2, (int) changed));
        }
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Preview
    private static final void NoScheduleAvailablePreview(Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(-1978566235);
        // The preview takes no parameters, so it skips only when $changed is 0 and the composer is
        // skipping; the forced bit from restartPreview always makes it run.
        if ($changed == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1978566235, $changed, -1,
                        "com.acme.template.feature.ecommerce.menu.ui.menu.store.NoScheduleAvailablePreview (NoScheduleAvailable.kt:28)");
            }
            // Every theme parameter keeps its default, and the content is lambda1 from
            // NoScheduleAvailableSingletons, which draws NoScheduleAvailable with its default
            // modifier.
            AppTheme.ComposeTheme(null, null, null, null, null, null, false, NoScheduleAvailableSingletons.INSTANCE.getLambda1(), composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((composer2, changed) -> restartPreview($changed, composer2, (int) changed));
        }
    }

    // Called by the recompose scope to run the composable again
    private static final Unit restartNoScheduleAvailable(Modifier modifier, int $changed, int $default, Composer composer, int changed) {
        // The original flags come back with bit 0 OR-ed in, so the skip check cannot pass. The
        // original $default is kept, so the default-modifier rule applies again.
        NoScheduleAvailable(modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Called by the recompose scope to run the preview again
    private static final Unit restartPreview(int $changed, Composer composer, int changed) {
        NoScheduleAvailablePreview(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
