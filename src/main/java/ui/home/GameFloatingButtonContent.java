/*
 * Composable body that renders GameFloatingButton in a visible state with two callbacks that do
 * nothing. The boxed invoke unboxes its arguments and calls the typed invoke. That method either
 * skips, or builds the transition state, fetches or creates each callback from its own remembered
 * slot, and passes all three to the button. GameFloatingButtonSingletons exposes the shared
 * instance.
 */
package ui.home;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class GameFloatingButtonContent implements Function2 {
   public static final GameFloatingButtonContent instance = new GameFloatingButtonContent();

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   private static final Unit invoke$lambda$0() {
      return Unit.INSTANCE;
   }

   private static final Unit invoke$lambda$1() {
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer compose, int changed) {
      // Low two flag bits equal to 2 plus a skipping composer means nothing needs redrawing, so
      // the group is skipped.
      if ((changed & 3) == 2 && compose.getSkipping()) {
         compose.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-539526955, changed, -1, "com.example.ui.home.ComposableSingletons$GameFloatingButtonKt.lambda-1.<anonymous> (GameFloatingButton.kt:84)");
         }

         // The initial value true makes the button start out visible.
         MutableTransitionState visibleState = new MutableTransitionState(Boolean.TRUE);
         // Each callback sits in its own replace group with a distinct key, so the two remembered
         // slots never swap; every start call must stay paired with its end call.
         compose.startReplaceGroup(-1098547248);
         Object remembered = compose.rememberedValue();
         Composer.Companion companion = Composer.Companion;
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return GameFloatingButtonContent.invoke$lambda$0();
               }
            };
            compose.updateRememberedValue(remembered);
         }

         Function0 firstCallback = (Function0)remembered;
         compose.endReplaceGroup();
         compose.startReplaceGroup(-1098546128);
         remembered = compose.rememberedValue();
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return GameFloatingButtonContent.invoke$lambda$1();
               }
            };
            compose.updateRememberedValue(remembered);
         }

         Function0 secondCallback = (Function0)remembered;
         compose.endReplaceGroup();
         // 432 sets bits in the change slots of the second and third arguments, and default mask 8
         // (bit 3) lets the trailing null fourth argument take its default.
         GameFloatingButtonKtKt.GameFloatingButton(visibleState, firstCallback, secondCallback, null, compose, MutableTransitionState.$stable | 432, 8);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }
}
