/*
 * Preview content that draws one vertical dashed line in the theme's dashed divider colour. After
 * the usual skip test it reads the colour and three dimensions from the theme. It builds a
 * modifier padded by the horizontal and vertical spacing and then sized to the line height. Both
 * the colour and the modifier are passed to VerticalDashLine.
 */
package ui.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.theme.AppTheme2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VerticalDashLineLambda1 implements Function2 {
    public static final VerticalDashLineLambda1 instance = new VerticalDashLineLambda1();

    VerticalDashLineLambda1() {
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
            ComposerKt.traceEventStart(1242797791, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$VerticalDashLineKt.lambda-1.<anonymous> (VerticalDashLine.kt:50)");
        }

        AppTheme2 themeConfig = AppTheme2.INSTANCE;
        int themeIndex = AppTheme2.stability;
        long dashColor = themeConfig.getColors(composer, themeIndex).getDivider().getDashed();
        // Padding comes before height in the chain, so the line height applies inside the padding;
        // the total height is the line height plus twice the vertical spacing.
        Modifier padded = PaddingKt.padding(Modifier.Companion,
                PaddingKt.PaddingValues_YgX7TsA(themeConfig.getDimensions(composer, themeIndex).getHorizontalSpacing(),
                        themeConfig.getDimensions(composer, themeIndex).getVerticalSpacing()));
        Modifier dashModifier = SizeKt.height_3ABfNKs(padded, themeConfig.getDimensions(composer, themeIndex).getLineHeight());

        // Default mask 0 means both the colour and the modifier are used as given.
        VerticalDashLineKt.VerticalDashLine_3J_VO9M(dashColor, dashModifier, composer, 0, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
