/*
 * Provides a stateless singleton composable body that draws SearchLocationLoadingPlaceHolder,
 * passing 0 as its changed flags. Trace start and end events bracket the call only while tracing
 * is in progress. The Object-typed invoke lets the runtime call it as a generic Function2.
 */
package app.location.search;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PlaceholderLambda1 implements Function2 {
   public static final PlaceholderLambda1 INSTANCE = new PlaceholderLambda1();

   PlaceholderLambda1() {
   }

   @Composable
   @ComposableTarget(
           applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // The body runs unless the low two bits of changed equal 2 and the composer is skipping; in
      // that case skipToGroupEnd keeps the previous output.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-153556716, changed, -1, "com.example.template.feature.account.ui.location.search.ComposableSingletons$SearchLocationLoadingPlaceHolderKt.lambda-1.<anonymous> (SearchLocationLoadingPlaceHolder.kt:39)");
         }

         SearchLocationPlaceholdersKt.SearchLocationLoadingPlaceHolder(composer, 0);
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
