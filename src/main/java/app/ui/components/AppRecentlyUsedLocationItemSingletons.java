/*
 * Creates the two recently used location item composable lambdas once, in the static block, and
 * returns them through getters on INSTANCE. lambda1 renders the item with a sample address, and
 * lambda2 wraps lambda1 in a Surface.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/** Composable lambdas backing the AppRecentlyUsedLocationItem preview. */
public final class AppRecentlyUsedLocationItemSingletons {
    public static final AppRecentlyUsedLocationItemSingletons INSTANCE;

    public static Function2 lambda1;

    public static Function2 lambda2;

    static {
        AppRecentlyUsedLocationItemSingletons recentlyUsedLocationItemSingletons = new AppRecentlyUsedLocationItemSingletons();
        INSTANCE = recentlyUsedLocationItemSingletons;
        // Registration keys must match the trace keys reported inside each wrapped lambda.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(2038573763, false, AppRecentlyUsedLocationItemLambda1.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(1392490494, false, AppRecentlyUsedLocationItemLambda2.INSTANCE);
    }

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
