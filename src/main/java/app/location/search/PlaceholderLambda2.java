/*
 * Provides a stateless singleton composable body that wraps a material3 Surface around the
 * placeholder content held in SearchLocationLoadingSingletons. It uses the same skip rule and
 * optional tracing as PlaceholderLambda1. The Object-typed invoke unboxes its arguments and
 * returns Unit for generic Function2 callers.
 */
package app.location.search;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PlaceholderLambda2 implements Function2 {
   public static final PlaceholderLambda2 INSTANCE = new PlaceholderLambda2();

   PlaceholderLambda2() {
   }

   @Composable
   @ComposableTarget(
           applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // The body is skipped only when the low two bits of changed equal 2 and the composer reports
      // skipping.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2061579599, changed, -1, "com.example.template.feature.account.ui.location.search.ComposableSingletons$SearchLocationLoadingPlaceHolderKt.lambda-2.<anonymous> (SearchLocationLoadingPlaceHolder.kt:38)");
         }

         // Every leading argument is null or zero, and the content slot gets placeholderLambda1,
         // read at call time, so the loading placeholder draws inside this surface.
         SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, SearchLocationLoadingSingletons.INSTANCE.getPlaceholderLambda1(), composer, 12582912, 127);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
