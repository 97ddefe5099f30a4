/*
 * Holds the three top-bar icon bodies, for navigation, search and action, each wrapped by
 * composableLambdaInstance under the key its class traces with. They are exposed through getters
 * on a single INSTANCE.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: SearchTopAppBar.kt */
public final class SearchTopAppBarLambdas {
    public static final SearchTopAppBarLambdas INSTANCE = new SearchTopAppBarLambdas();

    /**
     * These static fields are set when the class loads, so each getter returns the same wrapper on
     * every call.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1206634953, false, SearchTopAppBarLambda1.INSTANCE);

    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-681482857, false, SearchTopAppBarLambda2.INSTANCE);

    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-1896990547, false, SearchTopAppBarLambda3.INSTANCE);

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
