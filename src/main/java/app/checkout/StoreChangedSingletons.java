/*
 * Holds one shared composable lambda that draws StoreChangedDialog with a single callback that
 * does nothing. lambda1 wraps the one StoreChangedContent instance through
 * composableLambdaInstance, and getLambda1 returns it. When run, the content skips when allowed,
 * or remembers the callback once and passes it to the dialog.
 */
package app.checkout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StoreChangedSingletons {
   public static final StoreChangedSingletons INSTANCE = new StoreChangedSingletons();
   /**
    * Built once at class load; the same key is used when tracing starts in the content.
    */
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1119234051, false, StoreChangedContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }

   // Shows the dialog with a remembered no-op callback.
   static final class StoreChangedContent implements Function2 {
      public static final StoreChangedContent INSTANCE = new StoreChangedContent();

      @Override
      public Object invoke(Object composer, Object changed) {
         // Unboxes the change flags through Number; a non-numeric value would throw
         // ClassCastException.
         invoke((Composer)composer, ((Number)changed).intValue());
         return Unit.INSTANCE;
      }

      @Composable
      @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
      public final void invoke(Composer composer, int changed) {
         // Skips only when the low two bits of changed equal 2 and the composer permits skipping.
         if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1119234051, changed, -1, "com.dalnotec.template.feature.ecommerce.cart.ui.checkout.ComposableSingletons$StoreChangedDialogKt.lambda-1.<anonymous> (StoreChangedDialog.kt:31)");
            }

            composer.startReplaceGroup(-716828227);
            Object remembered = composer.rememberedValue();
            // The Empty sentinel is seen only on first composition, so the callback is created
            // once and reused on recomposition.
            if (remembered == Composer.Companion.getEmpty()) {
               remembered = (Function0)() -> invoke$lambda$0$2$0();
               composer.updateRememberedValue(remembered);
            }

            Function0 callback = (Function0)remembered;
            composer.endReplaceGroup();
            // The callback does nothing, so whatever the dialog forwards to it has no effect.
            StoreChangedDialogKtKt.StoreChangedDialog(callback, null, composer, 6, 2);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            // Keeps the previous output unchanged.
            composer.skipToGroupEnd();
         }

      }

      private static final Unit invoke$lambda$0$2$0() {
         return Unit.INSTANCE;
      }
   }
}
