/*
 * Holds the uploader card preview as a single composable lambda built at class load. The key given
 * here equals the trace key inside its body, and every call to the getter returns that one
 * wrapper.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class GovernmentIssuedIdUploaderCardLambdas {

    public static final GovernmentIssuedIdUploaderCardLambdas instance = new GovernmentIssuedIdUploaderCardLambdas();

    public static Function2 governmentIssuedIdUploaderCardLambda1 = ComposableLambdaKt.composableLambdaInstance(1221576872, false, GovernmentIssuedIdUploaderCardLambda1.instance);

    public final Function2 getGovernmentIssuedIdUploaderCardLambda1() {
        return governmentIssuedIdUploaderCardLambda1;
    }
}
