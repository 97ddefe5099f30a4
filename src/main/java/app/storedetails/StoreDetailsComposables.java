/*
 * Holds three shared composable lambda wrappers. Each is built once, when the class loads, around
 * a singleton body with a fixed key, and a getter returns it. SurfaceComposable reads the top bar
 * wrapper through getTopBarLambda, so the surface contains the top bar.
 */
package app.storedetails;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class StoreDetailsComposables {
   public static final StoreDetailsComposables INSTANCE = new StoreDetailsComposables();
   public static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(
      -43654047, false, IconComposable.INSTANCE
   );
   public static Function2 topBarLambda = ComposableLambdaKt.composableLambdaInstance(
      248554086, false, TopBarComposable.INSTANCE
   );
   public static Function2 surfaceLambda = ComposableLambdaKt.composableLambdaInstance(
      268475041, false, SurfaceComposable.INSTANCE
   );

   public final Function2 getIconLambda() {
      return iconLambda;
   }

   public final Function2 getTopBarLambda() {
      return topBarLambda;
   }

   public final Function2 getSurfaceLambda() {
      return surfaceLambda;
   }
}
