/*
 * Renders InteractiveCollapsedTopBar with the fixed title "Title" and two callbacks that do
 * nothing. Each callback is stored in the composer the first time it runs and read back on later
 * recompositions, so the top bar gets the same function objects every time. The typed invoke holds
 * this body, and the Object overload adapts the generic call. SurfaceComposable uses this body as
 * its content through StoreDetailsComposables.
 */
package app.storedetails;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class TopBarComposable implements Function2 {
   public static final TopBarComposable INSTANCE = new TopBarComposable();

   // Preview callbacks that do nothing.
   private static final Unit ignoreToggle(boolean it) {
      return Unit.INSTANCE;
   }

   private static final Unit ignoreBackClick() {
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer $composer, int $changed) {
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
               248554086,
               $changed,
               -1,
               "com.example.ui.storedetails.ComposableSingletons$InteractiveCollapsedTopBarKt.lambda-2.<anonymous> (InteractiveCollapsedTopBar.kt:113)"
            );
         }

         // Each remembered callback sits in its own replace group with a fixed key, so its slot
         // keeps the same position across recompositions.
         $composer.startReplaceGroup(-1048973370);
         Object remembered = $composer.rememberedValue();
         // The lambda is created only when the slot still holds the Empty marker, which happens on
         // first composition; later passes reuse the stored instance.
         if (remembered == Composer.Companion.getEmpty()) {
            // The argument is cast to boolean, so a non-Boolean value throws ClassCastException
            // before ignoreToggle runs.
            remembered = (Function1) toggled -> ignoreToggle((boolean) toggled);
            $composer.updateRememberedValue(remembered);
         }

         Function1 onToggle = (Function1)remembered;
         $composer.endReplaceGroup();
         $composer.startReplaceGroup(-1048972282);
         remembered = $composer.rememberedValue();
         if (remembered == Composer.Companion.getEmpty()) {
            // Created once and stored in the same way, so the back callback is also the same
            // instance on every pass.
            remembered = (Function0) () -> ignoreBackClick();
            $composer.updateRememberedValue(remembered);
         }

         Function0 onBackClick = (Function0)remembered;
         $composer.endReplaceGroup();
         // Receives the literal title, the two remembered callbacks, true in both boolean slots
         // and fixed values for the rest.
         InteractiveCollapsedTopBarKt.InteractiveCollapsedTopBar_RFMEUTM(
            "Title", true, onToggle, onBackClick, null, true, 0L, $composer, 200118, 80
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
      // p2 must be a Number; its int value becomes the changed bits passed to the typed invoke.
      this.invoke((Composer)p1, ((Number)p2).intValue());
      return Unit.INSTANCE;
   }
}
