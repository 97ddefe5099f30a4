/*
 * Holds the free tag preview content as one shared composable lambda, wrapped at class load under
 * the key its body traces.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class FreeTagLambdas {

    public static final FreeTagLambdas instance = new FreeTagLambdas();

    public static Function2 freeTagLambda1 = ComposableLambdaKt.composableLambdaInstance(-247239690, false, FreeTagLambda1.instance);

    public final Function2 getFreeTagLambda1() {
        return freeTagLambda1;
    }
}
