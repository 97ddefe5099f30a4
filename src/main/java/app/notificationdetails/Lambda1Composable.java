/*
 * Singleton Compose content that draws the navigation icon, tinted with the theme's standard
 * header icon color and given no content description. The untyped Function2 entry unboxes its
 * arguments and delegates to the typed invoke, which either skips when Compose reports nothing
 * changed or emits the icon between optional trace markers.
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

final class Lambda1Composable implements Function2 {
   public static final Lambda1Composable INSTANCE = new Lambda1Composable();

   @Override
   public Object invoke(Object composer, Object changed) {
      // Bridge for callers holding only a Function2: the change flags arrive boxed and are unboxed
      // here, and the result is always Unit.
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
         // Trace markers are written only while a trace is running, and each start is paired with
         // the end after the icon.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(203498702, $changed, -1, "com.rensavel.ui.notificationdetails.ComposableSingletons$NotificationDetailsScreenKt.lambda-1.<anonymous> (NotificationDetailsScreen.kt:185)");
         }

         // The painter is loaded and the header color read through the same composer, so both are
         // resolved within this composition.
         IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.navigationIcon, $composer, 0), null, null, AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getIconButtonStandardHeader().getIconColor(), $composer, 48, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // Reached only when the low two bits of $changed equal 2 and the composer is skipping, so
         // the icon emitted earlier is kept as is.
         $composer.skipToGroupEnd();
      }
   }
}
