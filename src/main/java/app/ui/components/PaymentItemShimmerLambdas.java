/*
 * Holds the two payment shimmer bodies as static fields, each wrapped by composableLambdaInstance
 * under the key its class traces with. They are read through getters on a single INSTANCE, and
 * lambda2 reaches lambda1 through getLambda1.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: PaymentItemShimmer.kt */
public final class PaymentItemShimmerLambdas {
    public static final PaymentItemShimmerLambdas INSTANCE = new PaymentItemShimmerLambdas();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1636943903, false, PaymentItemShimmerLambda1.INSTANCE);

    /**
     * This field is set when the class loads, so getLambda2 returns the same wrapper on every
     * call.
     */
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(435469850, false, PaymentItemShimmerLambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
