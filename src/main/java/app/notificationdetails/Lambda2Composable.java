/*
 * Singleton Compose content that draws the action icon, tinted with the theme's standard header
 * icon color and given no content description. The Function2 entry unboxes the composer and change
 * flags and forwards them to the typed invoke, which skips when nothing changed and otherwise
 * emits the icon inside optional trace markers.
 */
package app.notificationdetails;

import app.theme.AppTheme;

import app.resources.R;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class Lambda2Composable implements Function2 {
   public static final Lambda2Composable INSTANCE = new Lambda2Composable();

   @Override
   public Object invoke(Object composer, Object changed) {
      // The change flags come in boxed as a Number and are unboxed before the typed call; Unit is
      // returned every time.
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   @Composable
   public final void invoke(Composer $composer, int $changed) {
      // Skip recomposition when the inputs are unchanged
      if ((($changed & 3) != 2 || !$composer.getSkipping())) {
         // Tracing is checked separately at start and end so the two calls stay paired around the
         // icon.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1216130619, $changed, -1, "com.rensavel.ui.notificationdetails.ComposableSingletons$NotificationDetailsScreenKt.lambda-2.<anonymous> (NotificationDetailsScreen.kt:201)");
         }

         // Same layout and tint as the navigation icon, with only the drawable resource swapped
         // for the action icon.
         IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.actionIcon, $composer, 0), null, null, AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getIconButtonStandardHeader().getIconColor(), $composer, 48, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // Taken when Compose says inputs are unchanged and skipping is allowed, leaving the
         // previous output in place.
         $composer.skipToGroupEnd();
      }
   }
}
