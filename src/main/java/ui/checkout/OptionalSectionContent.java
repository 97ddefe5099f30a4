/*
 * Renders OptionalSection with a toggle callback that does nothing, as a composable body. The
 * typed invoke skips when the change flags and composer allow it; otherwise it remembers the
 * one-argument callback once and passes it on, with trace events around the work only while
 * tracing runs.
 */
package ui.checkout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class OptionalSectionContent implements Function2 {
   public static final OptionalSectionContent INSTANCE = new OptionalSectionContent();

   OptionalSectionContent() {
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // Changed 6 masks to 2 and lets a skipping composer keep its last output; changed 4 masks to
      // 0 and reruns the body.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1184036934, changed, -1, "com.rensavel.ui.checkout.ComposableSingletons$OptionalSectionKt.lambda-1.<anonymous> (OptionalSection.kt:99)");
         }

         composer.startReplaceGroup(149644618);
         Object remembered = composer.rememberedValue();
         // Allocated only when the slot is empty, so recompositions reuse one callback instance.
         if (remembered == Composer.Companion.getEmpty()) {
            remembered = new Function1() {
               public final Unit invoke(Object it) {
                  // The argument is cast to Boolean and unboxed, so null throws
                  // NullPointerException and a non-Boolean throws ClassCastException.
                  return OptionalSectionContent.onToggle((Boolean)it);
               }
            };
            composer.updateRememberedValue(remembered);
         }

         Function1 toggleCallback = (Function1)remembered;
         composer.endReplaceGroup();
         OptionalSectionKtKt.OptionalSection(toggleCallback, null, false, null, composer, 390, 10);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }

   // Preview callback ignores the toggle.
   private static final Unit onToggle(boolean checked) {
      return Unit.INSTANCE;
   }
}
