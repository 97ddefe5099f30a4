/*
 * Creates the two shared composable lambdas for the logged-out bottom sheet once, at class
 * initialisation. lambda1 renders the sheet with no-op actions, and lambda2 puts lambda1 inside a
 * Surface.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/** Composable lambdas backing the AppLoggedOutBottomSheet preview. */
public final class AppLoggedOutBottomSheetSingletons {
    public static final AppLoggedOutBottomSheetSingletons INSTANCE;

    public static Function2 lambda1;

    public static Function2 lambda2;

    static {
        AppLoggedOutBottomSheetSingletons loggedOutBottomSheetSingletons = new AppLoggedOutBottomSheetSingletons();
        INSTANCE = loggedOutBottomSheetSingletons;
        // Each registration key must equal the trace key inside the lambda it wraps.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(1701839885, false, AppLoggedOutBottomSheetLambda1.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(1721760840, false, AppLoggedOutBottomSheetLambda2.INSTANCE);
    }

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
