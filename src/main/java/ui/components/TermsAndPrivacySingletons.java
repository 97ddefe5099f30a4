/*
 * Holds the TermsAndPrivacySection preview content as one composable lambda, built at class load
 * and keyed to match the trace key in TermsAndPrivacyLambda.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class TermsAndPrivacySingletons {
    public static final TermsAndPrivacySingletons INSTANCE = new TermsAndPrivacySingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1228472376, false, TermsAndPrivacyLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
