/*
 * Composable body that renders GameBanner with a click handler that does nothing, cached in the
 * composition so later runs reuse the same handler instance. The untyped Function2 invoke unboxes
 * the composer and change flags and delegates to the typed invoke. GameBannerSingletons wraps the
 * shared INSTANCE as its composable lambda.
 */
package ui.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class GameBannerContent implements Function2 {
   public static final GameBannerContent INSTANCE = new GameBannerContent();

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   private static final Unit invoke$lambda$0() {
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // When the low two flag bits equal 2 and the composer allows skipping, the group is skipped
      // and the earlier banner stays; otherwise it is composed.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-662094035, changed, -1, "com.example.ui.home.ComposableSingletons$GameBannerKt.lambda-1.<anonymous> (GameBanner.kt:46)");
         }

         composer.startReplaceGroup(1296286140);
         // Inside this replace group, a slot holding Empty means first composition, so the no-op
         // handler is created and stored; later runs get back the same instance.
         Object onClick = composer.rememberedValue();
         if (onClick == Composer.Companion.getEmpty()) {
            onClick = new Function0() {
               public final Unit invoke() {
                  return GameBannerContent.invoke$lambda$0();
               }
            };
            composer.updateRememberedValue(onClick);
         }

         composer.endReplaceGroup();
         GameBannerKt.GameBanner((Function0)onClick, composer, 6);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }
}
