/*
 * Preview root for the authentication banner: a material3 Surface filled with the theme's primary
 * brand colour. The Surface's content is the shared banner lambda taken from
 * AuthenticationBannerLambdas. Compose enters through the generic invoke, which unboxes the flags
 * for the typed one.
 */
package ui.components;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.AppTheme2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class AuthenticationBannerLambda2 implements Function2 {
    public static final AuthenticationBannerLambda2 instance = new AuthenticationBannerLambda2();

    AuthenticationBannerLambda2() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Same skip rule: the low two bits must be exactly 2 and the composer must allow skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1838857290, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$AuthenticationBannerKt.lambda-2.<anonymous> (AuthenticationBanner.kt:83)");
        }

        // Default mask 0b01111011 marks every argument except the colour (third) and the content
        // (eighth) as omitted, so the zero and null values give way to Surface defaults.
        SurfaceKt.Surface_T9BRK9s(
                null,
                null,
                AppTheme2.INSTANCE.getColors(composer, AppTheme2.stability).getBrand().getPrimary(),
                0L,
                0.0f,
                0.0f,
                null,
                AuthenticationBannerLambdas.instance.getAuthenticationBannerLambda1(),
                composer,
                12582912,
                0b01111011
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
