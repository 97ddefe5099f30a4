/*
 * Holds the two item shimmer composable lambdas as shared static singletons, created once when the
 * class initialises. lambda1 draws the shimmer and lambda2 wraps lambda1 in a Surface.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/** Composable lambdas backing the AppLocationItemShimmer preview. */
public final class AppLocationItemShimmerSingletons {
    public static final AppLocationItemShimmerSingletons INSTANCE;

    public static Function2 lambda1;

    public static Function2 lambda2;

    static {
        AppLocationItemShimmerSingletons locationItemShimmerSingletons = new AppLocationItemShimmerSingletons();
        INSTANCE = locationItemShimmerSingletons;
        // Each key passed here equals the trace key its wrapped lambda reports, so the two must be
        // changed together.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(-396449249, false, AppLocationItemShimmerLambda1.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(-65702630, false, AppLocationItemShimmerLambda2.INSTANCE);
    }

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
