/*
 * Holds one shared composable lambda, built once at class load with the same key that
 * NoScheduleAvailableLambda traces under; getLambda1 returns that same instance every time.
 */
package ecommerce.menu.store;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class NoScheduleAvailableSingletons {
    public static final NoScheduleAvailableSingletons INSTANCE = new NoScheduleAvailableSingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1016258150, false, NoScheduleAvailableLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
