/*
 * Renders a Surface whose content is the shared top bar lambda from StoreDetailsComposables, so
 * drawing this body also draws the top bar inside it. The typed invoke holds the body, and the
 * Object overload unboxes the generic arguments, calls it and returns Unit.
 */
package app.storedetails;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SurfaceComposable implements Function2 {
   public static final SurfaceComposable INSTANCE = new SurfaceComposable();

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer $composer, int $changed) {
      // The Surface is emitted unless the low two bits of $changed equal 2 and the composer
      // reports skipping; then skipToGroupEnd skips the whole group.
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         // Trace start and end are both guarded by isTraceInProgress, so neither call runs without
         // the other.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
               268475041,
               $changed,
               -1,
               "com.example.ui.storedetails.ComposableSingletons$InteractiveCollapsedTopBarKt.lambda-3.<anonymous> (InteractiveCollapsedTopBar.kt:112)"
            );
         }

         // Only the content argument carries a real value, the shared top bar lambda; the other
         // slots get nulls and zeros.
         SurfaceKt.Surface_T9BRK9s(
            null,
            null,
            0L,
            0L,
            0.0F,
            0.0F,
            null,
            StoreDetailsComposables.INSTANCE.getTopBarLambda(),
            $composer,
            12582912,
            127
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
      // p2 must be a Number, or the cast throws ClassCastException; the call always returns Unit.
      this.invoke((Composer)p1, ((Number)p2).intValue());
      return Unit.INSTANCE;
   }
}
