/*
 * Holds one shared composable lambda, created once at class load, that draws the store map
 * drawable as an icon tinted with the theme palette's icon tint. The inner singleton's generic
 * invoke casts its arguments and calls the typed invoke. The typed invoke may skip itself and
 * emits trace events only while a trace is in progress.
 */
package ui.stores;

import app.resources.R;
import app.theme.AppTheme2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StoreListMapSingletons {

    public static final StoreListMapSingletons Instance = new StoreListMapSingletons();

    /**
     * The key passed here matches the one the body gives traceEventStart. The wrapper is built
     * once and shared through getStoreListIconLambda.
     */
    public static Function2 storeListIconLambda = ComposableLambdaKt.composableLambdaInstance(-203634489, false, StoreListIconLambda.Instance);

    public final Function2 getStoreListIconLambda() {
        return storeListIconLambda;
    }

    static final class StoreListIconLambda implements Function2 {

        public static final StoreListIconLambda Instance = new StoreListIconLambda();

        StoreListIconLambda() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            // Throws ClassCastException unless given a Composer and a Number.
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // Skipped only when the low two bits of the mask are 2 and the composer allows
            // skipping. For example, i = 2 can skip, while i = 0 always draws.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // The start and end trace calls share this condition, so they are always paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-203634489, i, -1, "com.example.ui.stores.ComposableSingletons$StoreListMapViewKt.lambda-1.<anonymous> (StoreListMapView.kt:243)");
            }
            int drawableResource = R.drawable.storeMapIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // Change mask 48 marks the null content description as static. Default mask 4 leaves
            // the modifier at its default.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, AppTheme2.AppDimensionsInstance.getColors(composer, AppTheme2.stable).getPalette().getIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
