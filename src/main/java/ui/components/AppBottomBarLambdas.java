/*
 * Holds the bottom bar preview content as one shared composable lambda. It is wrapped once at
 * class load under the same key its body traces.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class AppBottomBarLambdas {

    public static final AppBottomBarLambdas instance = new AppBottomBarLambdas();

    public static Function2 appBottomBarLambda1 = ComposableLambdaKt.composableLambdaInstance(1562942404, false, AppBottomBarLambda1.instance);

    public final Function2 getAppBottomBarLambda1() {
        return appBottomBarLambda1;
    }
}
