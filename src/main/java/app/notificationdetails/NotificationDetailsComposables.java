/*
 * Registry that wraps the four content singletons in composable lambda instances once, inside the
 * static initializer, and exposes them through getters. Each wrapper is created with the same
 * integer key that its lambda passes to traceEventStart, and Lambda4Composable reads lambda3 back
 * through getLambda3.
 */
package app.notificationdetails;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class NotificationDetailsComposables {
   public static final NotificationDetailsComposables INSTANCE = new NotificationDetailsComposables();
   public static Function2 lambda1;
   public static Function2 lambda2;
   public static Function2 lambda3;
   public static Function2 lambda4;

   static {
      // Second argument false creates an untracked instance; the key equals the trace key used
      // inside Lambda1Composable.
      lambda1 = ComposableLambdaKt.composableLambdaInstance(203498702, false, Lambda1Composable.INSTANCE);
      lambda2 = ComposableLambdaKt.composableLambdaInstance(-1216130619, false, Lambda2Composable.INSTANCE);
      lambda3 = ComposableLambdaKt.composableLambdaInstance(1380725758, false, Lambda3Composable.INSTANCE);
      lambda4 = ComposableLambdaKt.composableLambdaInstance(1292183715, false, Lambda4Composable.INSTANCE);
   }

   public final Function2 getLambda1() {
      return lambda1;
   }

   public final Function2 getLambda2() {
      return lambda2;
   }

   public final Function2 getLambda3() {
      return lambda3;
   }

   public final Function2 getLambda4() {
      return lambda4;
   }
}
