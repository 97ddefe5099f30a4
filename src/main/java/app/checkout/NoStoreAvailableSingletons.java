/*
 * Holds one shared composable lambda that draws NoStoreAvailableDialog with two callbacks that do
 * nothing. lambda1 wraps the single NoStoreAvailableContent instance through
 * composableLambdaInstance, and getLambda1 returns that object. When run, the content skips when
 * allowed, or else remembers each callback in its own replace group and passes both to the dialog.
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

public final class NoStoreAvailableSingletons {
   public static final NoStoreAvailableSingletons INSTANCE = new NoStoreAvailableSingletons();
   /**
    * Built once at class load; its key matches the one used for tracing inside the content.
    */
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1051706435, false, NoStoreAvailableContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }

   // Shows the dialog with remembered no-op callbacks.
   static final class NoStoreAvailableContent implements Function2 {
      /**
       * The single content instance that lambda1 wraps.
       */
      public static final NoStoreAvailableContent INSTANCE = new NoStoreAvailableContent();

      @Override
      public Object invoke(Object composer, Object changed) {
         // Unboxes the change flags through Number and always returns Unit.
         invoke((Composer)composer, ((Number)changed).intValue());
         return Unit.INSTANCE;
      }

      @Composable
      @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
      public final void invoke(Composer composer, int changed) {
         // Runs unless the low two bits of changed equal 2 and the composer allows skipping.
         if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1051706435, changed, -1, "com.dalnotec.template.feature.ecommerce.cart.ui.checkout.ComposableSingletons$NoStoreAvailableDialogKt.lambda-1.<anonymous> (NoStoreAvailableDialog.kt:32)");
            }

            // Separate keyed groups keep each remembered callback in its own slot; their order
            // must not change between compositions.
            composer.startReplaceGroup(-864578745);
            Object rememberedFirst = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The Empty sentinel appears only on first composition, so each lambda is stored once
            // and reused, keeping its identity stable.
            if (rememberedFirst == companion.getEmpty()) {
               rememberedFirst = (Function0)() -> invoke$lambda$0$2$0();
               composer.updateRememberedValue(rememberedFirst);
            }

            Function0 firstCallback = (Function0)rememberedFirst;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-864577849);
            Object rememberedSecond = composer.rememberedValue();
            if (rememberedSecond == companion.getEmpty()) {
               rememberedSecond = (Function0)() -> invoke$lambda$1$2$0();
               composer.updateRememberedValue(rememberedSecond);
            }

            Function0 secondCallback = (Function0)rememberedSecond;
            composer.endReplaceGroup();
            // Both callbacks do nothing, so actions the dialog forwards to them have no effect.
            NoStoreAvailableDialogKt.NoStoreAvailableDialog(firstCallback, secondCallback, null, composer, 54, 4);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            // Reuses the earlier output when skipping.
            composer.skipToGroupEnd();
         }

      }

      /**
       * No-op callback body; returns Unit.
       */
      private static final Unit invoke$lambda$0$2$0() {
         return Unit.INSTANCE;
      }

      private static final Unit invoke$lambda$1$2$0() {
         return Unit.INSTANCE;
      }
   }
}
