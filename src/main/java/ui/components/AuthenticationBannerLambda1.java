/*
 * Preview content that renders the authentication banner with a fixed title string and a click
 * handler that does nothing. It is wrapped in AuthenticationBannerLambdas and used as the Surface
 * content of AuthenticationBannerLambda2. After the usual skip test, it remembers the callback
 * once in a replace group so recompositions keep passing the same instance.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class AuthenticationBannerLambda1 implements Function2 {
    public static final AuthenticationBannerLambda1 instance = new AuthenticationBannerLambda1();

    AuthenticationBannerLambda1() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits equal 2 and the composer allows skipping; a set force
        // bit 0 always runs the body.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1938845489, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$AuthenticationBannerKt.lambda-1.<anonymous> (AuthenticationBanner.kt:84)");
        }

        // Remembered no-op callback for the preview
        composer.startReplaceGroup(-2008355553);
        Object remembered = composer.rememberedValue();
        // Empty means the slot is new, so the no-op is stored now; later runs pass this same
        // instance, and the banner's callback parameter compares equal.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> noOp();
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composer.endReplaceGroup();

        // Default mask 4 (bit 2) leaves the third argument to the banner's own default; the
        // callback and the title string are used as given.
        AuthenticationBannerKtKt.AuthenticationBanner(
                onClick,
                "Examplefood",
                null,
                composer,
                54,
                4
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit noOp() {
        return Unit.INSTANCE;
    }
}
