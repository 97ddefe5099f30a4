/*
 * Draws the navigation drawable as a Material 3 Icon with no content description and an
 * unspecified tint. SearchTopAppBarLambdas wraps this body as lambda1, under the same key this
 * class passes to traceEventStart. The painter is loaded through the composer, so the resource
 * lookup takes part in composition and is skipped along with it.
 */
package app.ui.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: SearchTopAppBar.kt */
final class SearchTopAppBarLambda1 implements Function2<Composer, Integer, Unit> {
    public static final SearchTopAppBarLambda1 INSTANCE = new SearchTopAppBarLambda1();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    SearchTopAppBarLambda1() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // When the low two flag bits equal 2 and the composer allows skipping, the icon is neither
        // loaded nor drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1206634953, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$SearchTopAppBarKt.lambda-1.<anonymous> (SearchTopAppBar.kt:48)");
        }
        // painterResource resolves the drawable within the current composition, using the composer
        // passed in.
        Painter painterResource = PainterResources_androidKt.painterResource(R.drawable.topBarNavigationIcon, composer, 0);
        // An unspecified tint makes Icon draw the painter in its own colors, with no color filter
        // applied.
        long unspecifiedColor = Color.Companion.getUnspecified_0d7_KjU();
        // The null second argument gives the icon no content description, so accessibility
        // services receive no label for it.
        IconKt.Icon_ww6aTOc_3(painterResource, null, null, unspecifiedColor, composer, 3120, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
