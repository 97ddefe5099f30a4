/*
 * Holds one shared composable lambda, built once when the class initialises, that draws the
 * delivery icon through DeliveryIconContent.
 */
package ui.checkout;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DeliveryDetailsSectionSingletons {
   public static final DeliveryDetailsSectionSingletons INSTANCE = new DeliveryDetailsSectionSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1992318704, false, DeliveryIconContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
