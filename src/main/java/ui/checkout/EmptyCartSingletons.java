/*
 * Holds one composable lambda, built once at class initialisation, that renders the empty cart
 * through EmptyCartContent; getLambda1 hands back that field.
 */
package ui.checkout;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class EmptyCartSingletons {
   public static final EmptyCartSingletons INSTANCE = new EmptyCartSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1396254726, false, EmptyCartContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
