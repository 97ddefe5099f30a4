/*
 * Renders EmptyCart with a browse callback that does nothing, as a composable body. The typed
 * invoke skips when the change flags and composer allow it; otherwise it remembers the callback
 * once and passes it to EmptyCart, bracketed by trace events while tracing runs.
 */
package ui.checkout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class EmptyCartContent implements Function2 {
   public static final EmptyCartContent INSTANCE = new EmptyCartContent();

   EmptyCartContent() {
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Unboxing fails with NullPointerException on a null flag.
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // With changed 2, masking leaves 2 and a skipping composer keeps its previous output; with
      // changed 0 the body always runs.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1396254726, changed, -1, "com.rensavel.ui.checkout.ComposableSingletons$EmptyCartKt.lambda-1.<anonymous> (EmptyCart.kt:73)");
         }

         composer.startReplaceGroup(-1379780638);
         Object remembered = composer.rememberedValue();
         // The empty marker appears only before a value is stored, so the callback is allocated
         // once and reused on recomposition.
         if (remembered == Composer.Companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return EmptyCartContent.onBrowseClick();
               }
            };
            composer.updateRememberedValue(remembered);
         }

         Function0 onBrowseClick = (Function0)remembered;
         composer.endReplaceGroup();
         EmptyCartKtKt.EmptyCart(onBrowseClick, null, composer, 6, 2);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }

   // Preview callback does nothing.
   private static final Unit onBrowseClick() {
      return Unit.INSTANCE;
   }
}
