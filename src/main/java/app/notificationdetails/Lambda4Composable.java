/*
 * Compose content that places the details content from lambda3 inside a Material 3 Surface,
 * passing null and zero for the leading Surface arguments. The inner content is read from
 * NotificationDetailsComposables each time, so the shared wrapper registered there is the one
 * rendered.
 */
package app.notificationdetails;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class Lambda4Composable implements Function2 {
   public static final Lambda4Composable INSTANCE = new Lambda4Composable();

   @Override
   public Object invoke(Object composer, Object changed) {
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
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1292183715, $changed, -1, "com.rensavel.ui.notificationdetails.ComposableSingletons$NotificationDetailsScreenKt.lambda-4.<anonymous> (NotificationDetailsScreen.kt:249)");
         }

         // getLambda3 returns the static wrapper built at class initialization, so the same
         // instance is passed on every recomposition.
         SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, NotificationDetailsComposables.INSTANCE.getLambda3(), $composer, 12582912, 127);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // When the change bits and the composer allow skipping, the Surface and its content are
         // not emitted again.
         $composer.skipToGroupEnd();
      }
   }
}
