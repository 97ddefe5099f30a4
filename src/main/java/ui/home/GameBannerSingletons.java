/*
 * Holds the composable lambda for the banner body, created once at class load with the same key
 * that body passes to traceEventStart.
 */
package ui.home;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class GameBannerSingletons {
   public static final GameBannerSingletons INSTANCE = new GameBannerSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-662094035, false, GameBannerContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
