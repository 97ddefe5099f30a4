/*
 * Composable slot content that draws the delivery address icon, tinted with the theme's primary
 * brand colour. Compose reaches it through the Function2 invoke, which unboxes the changed flags.
 * The typed invoke may skip; otherwise it loads the drawable through painterResource and hands it
 * to the material3 Icon.
 */
package ui.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;
import app.theme.AppTheme2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DeliveryAddressDetailsLambda1 implements Function2 {
    public static final DeliveryAddressDetailsLambda1 instance = new DeliveryAddressDetailsLambda1();

    DeliveryAddressDetailsLambda1() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits are exactly 2 and the composer allows skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-592970222, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$DeliveryAddressDetailsKt.lambda-1.<anonymous> (DeliveryAddressDetails.kt:103)");
        }

        // Default mask 4 leaves the third argument, the modifier slot passed as null, to Icon's
        // default. The second argument is a null content description that is passed explicitly, so
        // the icon carries none.
        IconKt.Icon_ww6aTOc(
                PainterResources_androidKt.painterResource(R.drawable.deliveryAddressIcon, composer, 0),
                null,
                null,
                AppTheme2.INSTANCE.getColors(composer, AppTheme2.stability).getBrand().getPrimary(),
                composer,
                48,
                4
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
