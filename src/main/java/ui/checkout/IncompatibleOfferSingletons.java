/*
 * Keeps one composable lambda, created once at class initialisation, that renders the incompatible
 * offer dialog via IncompatibleOfferContent; getLambda1 returns that same field.
 */
package ui.checkout;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class IncompatibleOfferSingletons {
   public static final IncompatibleOfferSingletons INSTANCE = new IncompatibleOfferSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1512989178, false, IncompatibleOfferContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
