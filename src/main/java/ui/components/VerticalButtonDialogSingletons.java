/*
 * Holds two composable lambdas built once at class load: lambda1 wraps the empty content and
 * lambda2 the full dialog preview, each with its own trace key. The lambda2 content reads lambda1
 * back through getLambda1 when it runs, after class loading has finished.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class VerticalButtonDialogSingletons {
    public static final VerticalButtonDialogSingletons INSTANCE = new VerticalButtonDialogSingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(368635502, false, VerticalButtonDialogEmptyLambda.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(2018187890, false, VerticalButtonDialogPreviewLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
