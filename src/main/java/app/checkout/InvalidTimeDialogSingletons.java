/*
 * Holds one shared composable lambda that draws InvalidImmediateOrderableTimeDialog with three
 * callbacks that do nothing. The static lambda1 wraps the single InvalidTimeDialogContent instance
 * through composableLambdaInstance, and getLambda1 returns that same object. When run, the content
 * either skips, or remembers each no-op callback in its own replace group and passes all three to
 * the dialog.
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

public final class InvalidTimeDialogSingletons {
   public static final InvalidTimeDialogSingletons INSTANCE = new InvalidTimeDialogSingletons();
   /**
    * Built once when the class loads; the same key is passed to traceEventStart inside the
    * content, and the second argument marks the lambda as not tracked.
    */
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1982367061, false, InvalidTimeDialogContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }

   // Shows the dialog with remembered no-op callbacks.
   static final class InvalidTimeDialogContent implements Function2 {
      /**
       * The single content instance that lambda1 wraps.
       */
      public static final InvalidTimeDialogContent INSTANCE = new InvalidTimeDialogContent();

      @Override
      public Object invoke(Object composer, Object changed) {
         // Generic entry point: unboxes the change flags through Number, so a non-numeric value
         // would throw ClassCastException, and always returns Unit.
         invoke((Composer)composer, ((Number)changed).intValue());
         return Unit.INSTANCE;
      }

      @Composable
      @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
      public final void invoke(Composer composer, int changed) {
         // The body is skipped only when the low two bits of changed equal 2 and the composer
         // reports it may skip; otherwise it runs.
         if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Tracing is opened only while a trace is in progress, and the matching end call after
            // the dialog checks the same condition.
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1982367061, changed, -1, "com.dalnotec.template.feature.ecommerce.cart.ui.checkout.ComposableSingletons$InvalidImmediateOrderableTimeDialogKt.lambda-1.<anonymous> (InvalidImmediateOrderableTimeDialog.kt:35)");
            }

            // Each remembered callback sits in its own replace group with a distinct key;
            // remembered slots are positional, so these groups must keep this order.
            composer.startReplaceGroup(1105809959);
            Object rememberedFirst = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // On first composition the slot holds the Empty sentinel, so the lambda is created and
            // stored once and the same instance is reused on every recomposition.
            if (rememberedFirst == companion.getEmpty()) {
               rememberedFirst = (Function0)() -> invoke$lambda$0$2$0();
               composer.updateRememberedValue(rememberedFirst);
            }

            Function0 firstCallback = (Function0)rememberedFirst;
            // Each group must be closed before the next one opens.
            composer.endReplaceGroup();
            composer.startReplaceGroup(1105811143);
            Object rememberedSecond = composer.rememberedValue();
            if (rememberedSecond == companion.getEmpty()) {
               rememberedSecond = (Function0)() -> invoke$lambda$1$2$0();
               composer.updateRememberedValue(rememberedSecond);
            }

            Function0 secondCallback = (Function0)rememberedSecond;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1105812039);
            Object rememberedThird = composer.rememberedValue();
            if (rememberedThird == companion.getEmpty()) {
               rememberedThird = (Function0)() -> invoke$lambda$2$2$0();
               composer.updateRememberedValue(rememberedThird);
            }

            Function0 thirdCallback = (Function0)rememberedThird;
            composer.endReplaceGroup();
            // All three callbacks return Unit without side effects, so any action the dialog
            // routes to them has no effect.
            InvalidTimeDialogsKt.InvalidImmediateOrderableTimeDialog(firstCallback, secondCallback, thirdCallback, null, composer, 438, 8);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            // Keeps the previously composed output when nothing changed.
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

      private static final Unit invoke$lambda$2$2$0() {
         return Unit.INSTANCE;
      }
   }
}
