/*
 * Holds the three bottom-sheet app bar bodies, each wrapped by composableLambdaInstance under the
 * key its class traces with. They are exposed through getters on a single INSTANCE.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: BottomSheetAppBar.kt */
public final class BottomSheetAppBarLambdas {
    public static final BottomSheetAppBarLambdas INSTANCE = new BottomSheetAppBarLambdas();

    /**
     * These static fields are set when the class loads, so each getter returns the same wrapper on
     * every call. lambda3 reaches lambda2 through getLambda2.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(292483795, false, BottomSheetAppBarLambda1.INSTANCE);

    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-839941293, false, BottomSheetAppBarLambda2.INSTANCE);

    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(285064206, false, BottomSheetAppBarLambda3.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    public final Function2 getLambda3() {
        return lambda3;
    }
}
