/*
 * Holds the StoreCard preview content as one composable lambda, built at class load with the same
 * key that StoreCardLambda traces under.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class StoreCardSingletons {
    public static final StoreCardSingletons INSTANCE = new StoreCardSingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1791424342, false, StoreCardLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
