/*
 * Holds the two vertical dash line preview lambdas as composable wrappers created at class load.
 * The second wraps the first in a Surface, and each key matches the trace key inside its body.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class VerticalDashLineLambdas {

    public static final VerticalDashLineLambdas instance = new VerticalDashLineLambdas();

    public static Function2 verticalDashLineLambda1 = ComposableLambdaKt.composableLambdaInstance(1242797791, false, VerticalDashLineLambda1.instance);

    /**
     * The first field is read through its getter only when this lambda is invoked, so the order of
     * the two field initialisers does not matter.
     */
    public static Function2 verticalDashLineLambda2 = ComposableLambdaKt.composableLambdaInstance(-1466733222, false, VerticalDashLineLambda2.instance);

    public final Function2 getVerticalDashLineLambda1() {
        return verticalDashLineLambda1;
    }

    public final Function2 getVerticalDashLineLambda2() {
        return verticalDashLineLambda2;
    }
}
