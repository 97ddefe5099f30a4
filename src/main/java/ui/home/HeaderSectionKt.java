/*
 * Composable heading that resolves a string resource id and draws it as Text in the theme's
 * heading color and title typography. HeaderSection works out per-argument change flags and skips
 * when nothing changed. After the restart group it registers a lambda that calls it again with the
 * original arguments when recomposition is needed.
 */
package ui.home;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppTheme;
import app.typography.TextStyles;

import kotlin.Unit;

public abstract class HeaderSectionKt {
   /**
    * Rerun entry for the restart scope; it sets bit 0 of the caller's flags, which the mask 19
    * test counts, before the flags go through updateChangedFlags.
    */
   private static final Unit HeaderSection$lambda$1(int label, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      HeaderSection(label, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public static final void HeaderSection(int label, Modifier modifier, Composer composer, int changed, int defaults) {
      Composer restartComposer = composer.startRestartGroup(-1578603668);
      // Bits 1-3 hold the label's change state and bits 4-6 the modifier's: 2 or 16 mean
      // unchanged, 4 or 32 changed.
      int dirty;
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else {
         dirty = changed;
         if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(label) ? 4 : 2);
         }
      }

      int modifierDefault = defaults & 2;
      if (modifierDefault != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= restartComposer.changed(modifier) ? 32 : 16;
      }

      // Example: with changed 0 and both arguments as before, dirty is 2 | 16 = 18 and 18 & 19 =
      // 18, so a skipping composer jumps to the group end; a new label gives 20 & 19 = 16 and the
      // text is redrawn.
      if ((dirty & 19) != 18 || !restartComposer.getSkipping()) {
         if (modifierDefault != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1578603668, dirty, -1, "com.example.ui.home.HeaderSection (HeaderSection.kt:15)");
         }

         String text = StringResources_androidKt.stringResource(label, restartComposer, dirty & 14);
         long color = AppTheme.AppDimensionsInstance.getColors(restartComposer, AppTheme.stable).getTextColors().getHeading();
         // Mask 65528 sets bits 3 through 15, so only text, modifier, color and the style argument
         // are used; dirty & 112 passes on the modifier's flags.
         TextKt.Text__4IGK_g(
            text,
            modifier,
            color,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyles.toTextStyle(AppTheme.AppDimensionsInstance.getTypography(restartComposer, AppTheme.stable).getTitle()),
            restartComposer,
            dirty & 112,
            0,
            65528
         );
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         // Copied because modifier may be reassigned above, and a Java lambda can only capture
         // effectively final locals.
         Modifier finalModifier = modifier;
         scope.updateScope((nextComposer, force) -> HeaderSection$lambda$1(label, finalModifier, changed, defaults, nextComposer, force));
      }

   }
}
