/*
 * Composable body that wraps the sample order item from OrderHistoryItemSingletons.lambda2 in a
 * Surface with default settings.
 */
package ui.home;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class OrderHistorySurfaceContent implements Function2 {
   public static final OrderHistorySurfaceContent INSTANCE = new OrderHistorySurfaceContent();

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // Skips when the low two flag bits are 2 and the composer may skip.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1485426313, changed, -1, "com.example.ui.home.ComposableSingletons$OrderHistoryItemKt.lambda-3.<anonymous> (OrderHistoryItem.kt:120)");
         }

         // Mask 127 defaults the first seven arguments; 12582912 is 3 << 22, which falls in the
         // change slot (bits 22-24) of the eighth argument, the content lambda.
         SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, OrderHistoryItemSingletons.INSTANCE.getLambda2(), composer, 12582912, 127);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }
}
