/*
 * Creates both scrollable tab bar composable lambdas once, during static initialisation, and
 * exposes them through getters on INSTANCE. lambda1 draws a horizontal divider, and lambda2
 * renders the tab bar preview.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/** Composable lambdas used by AppScrollableTabBar and its preview. */
public final class AppScrollableTabBarSingletons {
    public static final AppScrollableTabBarSingletons INSTANCE;

    public static Function2 lambda1;

    public static Function2 lambda2;

    static {
        AppScrollableTabBarSingletons appScrollableTabBarSingletons = new AppScrollableTabBarSingletons();
        INSTANCE = appScrollableTabBarSingletons;
        // Each key equals the trace key in the lambda it wraps, so change both together.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(205614315, false, AppScrollableTabBarLambda1.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(744246217, false, AppScrollableTabBarLambda2.INSTANCE);
    }

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
