/*
 * Composable body that draws the sandwich drawable as an Icon tinted with the theme's icon tint
 * and with no content description. OrderHistoryItemSingletons exposes the shared INSTANCE as
 * lambda1.
 */
package ui.home;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;
import app.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class OrderHistoryIconContent implements Function2 {
   public static final OrderHistoryIconContent INSTANCE = new OrderHistoryIconContent();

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
      // Skips when the low two flag bits are 2 and the composer can skip, leaving the earlier icon
      // in place.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-970420045, changed, -1, "com.example.ui.home.ComposableSingletons$OrderHistoryItemKt.lambda-1.<anonymous> (OrderHistoryItem.kt:104)");
         }

         // Default mask 4 (bit 2) lets the null third argument take its default, and 48 marks the
         // second argument's change slot.
         IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_sandwich, composer, 0), null, null, AppTheme.AppDimensionsInstance.getColors(composer, AppTheme.stable).getIconColors().getTint(), composer, 48, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }
}
