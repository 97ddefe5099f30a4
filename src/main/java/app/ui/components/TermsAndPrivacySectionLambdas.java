/*
 * Holds the two terms-and-privacy bodies as static fields, each wrapped by
 * composableLambdaInstance under the key its class traces with. They are read through getters on a
 * single INSTANCE, and lambda2 reaches lambda1 through getLambda1.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: TermsAndPrivacySection.kt */
public final class TermsAndPrivacySectionLambdas {
    public static final TermsAndPrivacySectionLambdas INSTANCE = new TermsAndPrivacySectionLambdas();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1886289537, false, TermsAndPrivacySectionLambda1.INSTANCE);

    /**
     * This field is set when the class loads, so getLambda2 returns the same wrapper on every
     * call.
     */
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1555542918, false, TermsAndPrivacySectionLambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
