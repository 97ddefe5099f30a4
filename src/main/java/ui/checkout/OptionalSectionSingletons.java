/*
 * Holds one composable lambda, built once at class initialisation, that draws the optional section
 * through OptionalSectionContent; getLambda1 returns that field.
 */
package ui.checkout;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class OptionalSectionSingletons {
   public static final OptionalSectionSingletons INSTANCE = new OptionalSectionSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1184036934, false, OptionalSectionContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
