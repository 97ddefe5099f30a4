/*
 * Shows EditChangeForHowMuchDialog with cancel and confirm callbacks that do nothing, as a stored
 * composable body. The typed invoke either skips, or remembers each callback once in its own
 * replace group and passes both to the dialog, with trace events around the work only while
 * tracing is active.
 */
package ui.checkout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class EditChangeDialogContent implements Function2 {
   public static final EditChangeDialogContent INSTANCE = new EditChangeDialogContent();

   EditChangeDialogContent() {
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // Changed 2 or 6 masks to 2, letting a skipping composer reuse its last output; any other
      // result, or a composer that is not skipping, runs the body.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1999514698, changed, -1, "com.rensavel.ui.checkout.ComposableSingletons$EditChangeForHowMuchDialogKt.lambda-1.<anonymous> (EditChangeForHowMuchDialog.kt:45)");
         }

         // Each remembered callback sits in its own replace group with a distinct key, so the slot
         // read on recomposition is the one written before; every start must be matched by
         // endReplaceGroup.
         composer.startReplaceGroup(-1885960131);
         Object remembered = composer.rememberedValue();
         Composer.Companion companion = Composer.Companion;
         // The slot holds the empty marker only before first storage, so later passes reuse the
         // stored callback rather than allocating a new one.
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return EditChangeDialogContent.onCancelClick();
               }
            };
            composer.updateRememberedValue(remembered);
         }

         Function0 onCancelClick = (Function0)remembered;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1885958979);
         remembered = composer.rememberedValue();
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return EditChangeDialogContent.onConfirmClick();
               }
            };
            composer.updateRememberedValue(remembered);
         }

         Function0 onConfirmClick = (Function0)remembered;
         composer.endReplaceGroup();
         EditChangeForHowMuchDialogKtKt.EditChangeForHowMuchDialog(onCancelClick, onConfirmClick, null, composer, 54, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }

   // Preview callbacks do nothing.
   private static final Unit onCancelClick() {
      return Unit.INSTANCE;
   }

   private static final Unit onConfirmClick() {
      return Unit.INSTANCE;
   }
}
