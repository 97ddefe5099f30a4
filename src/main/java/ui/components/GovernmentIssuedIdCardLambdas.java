/*
 * Exposes the government ID card preview as one composable lambda. It is created once at class
 * load under the same key the body traces, and the getter returns it.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class GovernmentIssuedIdCardLambdas {

    public static final GovernmentIssuedIdCardLambdas instance = new GovernmentIssuedIdCardLambdas();

    public static Function2 governmentIssuedIdCardLambda1 = ComposableLambdaKt.composableLambdaInstance(777460804, false, GovernmentIssuedIdCardLambda1.instance);

    public final Function2 getGovernmentIssuedIdCardLambda1() {
        return governmentIssuedIdCardLambda1;
    }
}
