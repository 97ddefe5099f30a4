/*
 * Draws one icon from the topBarIcon drawable, tinted with the theme's content icon color, as a
 * shared singleton function. The typed invoke does the drawing, and the Object overload unboxes
 * the generic arguments and calls it. StoreDetailsComposables wraps INSTANCE under the same key
 * that this body passes to traceEventStart.
 */
package app.storedetails;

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

final class IconComposable implements Function2 {
   public static final IconComposable INSTANCE = new IconComposable();

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer $composer, int $changed) {
      // The body runs unless the low two bits of $changed equal 2 and the composer reports
      // skipping; in that case skipToGroupEnd skips the group instead of drawing it.
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         // Trace start and end are each called only while tracing is in progress, so the two calls
         // stay paired.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-43654047, $changed, -1, "com.example.ui.storedetails.ComposableSingletons$InteractiveCollapsedTopBarKt.lambda-1.<anonymous> (InteractiveCollapsedTopBar.kt:72)");
         }

         IconKt.Icon_ww6aTOc_3(
            PainterResources_androidKt.painterResource(R.drawable.topBarIcon, $composer, 0),
            null,
            null,
            AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getContentColors().getIconColor(),
            $composer,
            48,
            4
         );
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // p2 must be a Number, and its int value becomes the changed bits; the result is always
      // Unit.
      this.invoke((Composer)p1, ((Number)p2).intValue());
      return Unit.INSTANCE;
   }
}
