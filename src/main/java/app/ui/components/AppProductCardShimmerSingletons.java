/*
 * Builds the two product card shimmer composable lambdas once, during static initialisation, and
 * exposes them through getters on a single INSTANCE. lambda2 nests lambda1 inside a Surface.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/** Composable lambdas backing the AppProductCardShimmer preview. */
public final class AppProductCardShimmerSingletons {
    public static final AppProductCardShimmerSingletons INSTANCE;

    public static Function2 lambda1;

    public static Function2 lambda2;

    static {
        AppProductCardShimmerSingletons shimmerSingletons = new AppProductCardShimmerSingletons();
        INSTANCE = shimmerSingletons;
        // The keys here repeat the trace keys inside each wrapped lambda and must stay in step
        // with them.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(756713945, false, AppProductCardShimmerLambda1.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(-932325484, false, AppProductCardShimmerLambda2.INSTANCE);
    }

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
