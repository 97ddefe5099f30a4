/*
 * Keeps the composable lambda for the floating-button body, built once when the class loads and
 * keyed with the same number that body traces.
 */
package ui.home;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class GameFloatingButtonSingletons {
   public static final GameFloatingButtonSingletons INSTANCE = new GameFloatingButtonSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-539526955, false, GameFloatingButtonContent.instance);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
