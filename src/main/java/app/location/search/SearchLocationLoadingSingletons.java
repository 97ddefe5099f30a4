/*
 * Holds the two composable lambda wrappers built in the static initializer, each registered under
 * the same integer key its body passes to traceEventStart. Because placeholderLambda2 draws a
 * Surface whose content is placeholderLambda1, the two getters hand out the outer and inner layers
 * of one loading placeholder.
 */
package app.location.search;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class SearchLocationLoadingSingletons {
   public static final SearchLocationLoadingSingletons INSTANCE;
   public static Function2 placeholderLambda1;
   public static Function2 placeholderLambda2;

   public final Function2 getPlaceholderLambda1() {
      return placeholderLambda1;
   }

   public final Function2 getPlaceholderLambda2() {
      return placeholderLambda2;
   }

   static {
      INSTANCE = new SearchLocationLoadingSingletons();
      // Since PlaceholderLambda2 reads placeholderLambda1 through the getter at call time, this
      // field is already set before either lambda runs.
      placeholderLambda1 = ComposableLambdaKt.composableLambdaInstance(-153556716, false, PlaceholderLambda1.INSTANCE);
      placeholderLambda2 = ComposableLambdaKt.composableLambdaInstance(2061579599, false, PlaceholderLambda2.INSTANCE);
   }
}
