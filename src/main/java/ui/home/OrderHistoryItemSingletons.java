/*
 * Holds three composable lambdas built once at class load, each keyed with the number its body
 * traces: the icon, the sample order item, and a Surface that nests that item.
 */
package ui.home;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class OrderHistoryItemSingletons {
   public static final OrderHistoryItemSingletons INSTANCE = new OrderHistoryItemSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-970420045, false, OrderHistoryIconContent.INSTANCE);
   /**
    * lambda3's body fetches this through getLambda2 each time it composes.
    */
   public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(1352737468, false, OrderHistoryItemContent.instance);
   public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-1485426313, false, OrderHistorySurfaceContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }

   public final Function2 getLambda2() {
      return lambda2;
   }

   public final Function2 getLambda3() {
      return lambda3;
   }
}
