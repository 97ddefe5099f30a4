/*
 * Draws an empty Box the size of a badge, filled with the theme's badge background color and
 * outlined in the default border color, both in a circle shape, and adds a preview inside the
 * theme wrapper from BrandThemeKt. NotificationBadge decides from the Compose changed flags
 * whether its only argument, the modifier, needs the body to run again. It skips when it does not,
 * and it registers restartNotificationBadge as its restart scope. Sizes come from AppSizes and
 * colors from AppThemeValues, read through the current composer.
 */
package ui.components;

import app.theme3.AppSizes;
import app.designsystem.BrandThemeKt;
import app.theme.AppThemeValues;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.tooling.preview.Preview;

import kotlin.Unit;

public abstract class NotificationBadgeKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void NotificationBadge(Modifier modifier, Composer $composer, int $changed, int $default) {
        Composer composer = $composer.startRestartGroup(-2013333722);
        // A set bit 0 in $default marks a left-out modifier, which becomes Modifier.Companion once
        // the body runs.
        int useDefaultModifier = $default & 1;
        int dirty;
        // Work out whether the modifier argument changed since the last composition
        if (useDefaultModifier != 0) {
            // A left-out modifier counts as unchanged: with $changed 0, dirty is 6 and 6 & 3 = 2,
            // so the call may skip.
            dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            // The composer settles the unknown state: 2 if the modifier equals the last one, 4 if
            // not, and 4 & 3 = 0 forces the body to run.
            dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            // The caller has already encoded the modifier's state in $changed, so it is used
            // unchanged.
            dirty = $changed;
        }
        // A set bit 0, as from a restart, makes (dirty & 3) either 1 or 3, never 2, so the body
        // runs.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (useDefaultModifier != 0) {
                // When the body runs, the parameter itself is reassigned, so the restart lambda
                // captures the default modifier rather than the passed value.
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2013333722, dirty, -1,
                        "com.brandco.ui.components.NotificationBadge (NotificationBadge.kt:15)");
            }
            AppSizes sizes = AppSizes.INSTANCE;
            // The size comes first in the chain, so the background and border below both cover
            // exactly the badge square.
            Modifier sizedModifier = SizeKt.size_3ABfNKs(modifier, sizes.getBadgeSize());
            AppThemeValues theme = AppThemeValues.INSTANCE;
            int themeChanged = AppThemeValues.$stable;
            // Filled circle with a circular border
            BoxKt.Box(BorderKt.border_xT4_qwU(BackgroundKt.background_bw27NRU(sizedModifier,
                    theme.getColors(composer, themeChanged).getBadge().getBackground(), RoundedCornerShapeKt.getCircleShape()), sizes.getBorderWidth(),
                    theme.getColors(composer, themeChanged).getBorder().getDefault(), RoundedCornerShapeKt.getCircleShape()), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Null means the runtime needs no restart scope for this group.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // An effectively final copy for the lambda, since modifier may have been reassigned
            // above.
            Modifier finalModifier = modifier;
            scope.updateScope((composer2, changed) -> restartNotificationBadge(finalModifier, $changed, $default, composer2, (int) changed));
        }
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Preview
    private static final void NotificationBadgePreview(Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(-271155557);
        // With no parameters, the preview skips only when $changed is 0 on a skipping composer; a
        // restart's forced bit always makes it run.
        if ($changed == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-271155557, $changed, -1,
                        "com.brandco.ui.components.NotificationBadgePreview (NotificationBadge.kt:33)");
            }
            // The theme wrapper gets default values for its leading arguments and lambda1 from
            // NotificationBadgeSingletons as its content.
            BrandThemeKt.RensavelTheme(null, null, null, null, null, NotificationBadgeSingletons.INSTANCE.getLambda1(), composer, 196608, 31);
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
    private static final Unit restartNotificationBadge(Modifier modifier, int $changed, int $default, Composer composer, int changed) {
        // Sends back the original flags with the force bit OR-ed in, and the original $default, so
        // the default-modifier rule applies again.
        NotificationBadge(modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Called by the recompose scope to run the preview again
    private static final Unit restartPreview(int $changed, Composer composer, int changed) {
        NotificationBadgePreview(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
