/*
 * Draws the delivery icon as a composable body, tinting the ic_delivery drawable with the theme
 * icon tint and sizing it to AppSizes' icon size. The Object-typed invoke casts its arguments and
 * delegates to the typed invoke, which skips when the flags and composer allow it and wraps the
 * drawing in trace events only while tracing runs.
 */
package ui.checkout;

import app.resources.R;

import app.theme.AppTheme;

import app.theme3.AppSizes;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DeliveryIconContent implements Function2 {
   public static final DeliveryIconContent INSTANCE = new DeliveryIconContent();

   DeliveryIconContent() {
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // A null or non-Number changed argument throws here, before any drawing.
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // Example: changed 6 gives 6 & 3 = 2, so a skipping composer keeps its previous output;
      // changed 1 gives 1 and the icon is drawn again.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1992318704, changed, -1, "com.rensavel.ui.checkout.ComposableSingletons$DeliveryDetailsSectionKt.lambda-1.<anonymous> (DeliveryDetailsSection.kt:202)");
         }

         Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_delivery, composer, 0);
         long tint = AppTheme.INSTANCE.getColors(composer, AppTheme.$stable).getIconColors().getTint();
         Modifier modifier = SizeKt.size_3ABfNKs(Modifier.Companion, AppSizes.INSTANCE.getIconSize());
         // A null content description leaves the icon without a spoken label.
         IconKt.Icon_ww6aTOc_3(painter, null, modifier, tint, composer, 432, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }
}
