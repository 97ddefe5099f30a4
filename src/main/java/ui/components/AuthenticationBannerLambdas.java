/*
 * Holds the two authentication banner preview lambdas as shared composable wrappers created at
 * class load. The second draws a Surface whose content is the first. Each key given here matches
 * the trace key inside its body.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class AuthenticationBannerLambdas {

    public static final AuthenticationBannerLambdas instance = new AuthenticationBannerLambdas();

    public static Function2 authenticationBannerLambda1 = ComposableLambdaKt.composableLambdaInstance(-1938845489, false, AuthenticationBannerLambda1.instance);

    /**
     * This body reads the first field only when it is invoked, not at class initialisation, so
     * declaring the two fields in this order causes no null read.
     */
    public static Function2 authenticationBannerLambda2 = ComposableLambdaKt.composableLambdaInstance(1838857290, false, AuthenticationBannerLambda2.instance);

    public final Function2 getAuthenticationBannerLambda1() {
        return authenticationBannerLambda1;
    }

    public final Function2 getAuthenticationBannerLambda2() {
        return authenticationBannerLambda2;
    }
}
