/*
 * Holds six shared composable lambdas, each built once at class load. Five draw drawables as icons
 * and one draws a label string as text. Icons 1 to 3 use the palette's icon tint, icon 4 uses the
 * palette accent, and icon 5 draws the store map drawable with Color.Unspecified, which leaves the
 * painter's own colors untouched. The text uses the theme label style recolored with the palette
 * text color. Each inner class is a stateless singleton whose generic invoke casts its arguments
 * and calls a typed invoke that may skip and that traces only while tracing is active.
 */
package ui.stores;

import app.resources.R;
import app.theme.AppTheme2;
import app.typography.TextStyles;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StoresScreenSingletons {

    public static final StoresScreenSingletons Instance = new StoresScreenSingletons();

    /**
     * Each field pairs one singleton block with the key its body also passes to traceEventStart.
     * The fields are read through the matching instance getters.
     */
    public static Function2 iconLambda1 = ComposableLambdaKt.composableLambdaInstance(-475983086, false, StoresScreenIconLambda1.Instance);

    public static Function2 iconLambda2 = ComposableLambdaKt.composableLambdaInstance(-1170361205, false, StoresScreenIconLambda2.Instance);

    public static Function2 iconLambda3 = ComposableLambdaKt.composableLambdaInstance(-898062558, false, StoresScreenIconLambda3.Instance);

    /**
     * Unlike icons 1 to 3, the body of this icon tints with the palette accent color.
     */
    public static Function2 iconLambda4 = ComposableLambdaKt.composableLambdaInstance(2054424275, false, StoresScreenIconLambda4.Instance);

    /**
     * The body of this icon reuses the store map drawable with no tint applied.
     */
    public static Function2 iconLambda5 = ComposableLambdaKt.composableLambdaInstance(-1022263404, false, StoresScreenIconLambda5.Instance);

    /**
     * The only text lambda here, which shows the stores label string.
     */
    public static Function2 textLambda = ComposableLambdaKt.composableLambdaInstance(196016213, false, StoresScreenTextLambda.Instance);

    public final Function2 getIconLambda1() {
        return iconLambda1;
    }

    public final Function2 getIconLambda2() {
        return iconLambda2;
    }

    public final Function2 getIconLambda3() {
        return iconLambda3;
    }

    public final Function2 getIconLambda4() {
        return iconLambda4;
    }

    public final Function2 getIconLambda5() {
        return iconLambda5;
    }

    public final Function2 getTextLambda() {
        return textLambda;
    }

    /**
     * Stateless singleton that draws the primary stores drawable, tinted with the theme's icon
     * tint.
     */
    static final class StoresScreenIconLambda1 implements Function2 {

        public static final StoresScreenIconLambda1 Instance = new StoresScreenIconLambda1();

        StoresScreenIconLambda1() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            // Throws ClassCastException unless given a Composer and a Number. Returns Unit to
            // satisfy Function2.
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // Skips only when the low two bits of the change mask equal 2 and the composer is
            // skipping. For example, i = 6 gives 6 & 3 = 2 and keeps the earlier output, while i =
            // 3 always redraws.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Tracing begins only while a trace is in progress, and the end call below repeats the
            // check so the pair stays balanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-475983086, i, -1, "com.example.ui.stores.ComposableSingletons$StoresScreenKt.lambda-1.<anonymous> (StoresScreen.kt:198)");
            }
            int drawableResource = R.drawable.storesPrimaryIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // Change mask 48 (3 << 4) marks the null content description at position 1 as static.
            // Default mask 4 sets bit 2 so the modifier is defaulted.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, AppTheme2.AppDimensionsInstance.getColors(composer, AppTheme2.stable).getPalette().getIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that draws the secondary stores drawable, tinted with the theme's icon
     * tint.
     */
    static final class StoresScreenIconLambda2 implements Function2 {

        public static final StoresScreenIconLambda2 Instance = new StoresScreenIconLambda2();

        StoresScreenIconLambda2() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // Same skip rule: when the low bits equal 2 and the composer is skipping, nothing is
            // drawn again.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1170361205, i, -1, "com.example.ui.stores.ComposableSingletons$StoresScreenKt.lambda-2.<anonymous> (StoresScreen.kt:209)");
            }
            int drawableResource = R.drawable.storesSecondaryIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // The painter and masks match icon 1; only the drawable differs.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, AppTheme2.AppDimensionsInstance.getColors(composer, AppTheme2.stable).getPalette().getIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that draws the tertiary stores drawable, tinted with the theme's icon
     * tint.
     */
    static final class StoresScreenIconLambda3 implements Function2 {

        public static final StoresScreenIconLambda3 Instance = new StoresScreenIconLambda3();

        StoresScreenIconLambda3() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // The skip rule is shared with the other bodies. A mask such as 2 lets a skipping
            // composer jump to the group end.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-898062558, i, -1, "com.example.ui.stores.ComposableSingletons$StoresScreenKt.lambda-3.<anonymous> (StoresScreen.kt:217)");
            }
            int drawableResource = R.drawable.storesTertiaryIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // The tint comes from the same palette lookup as icons 1 and 2.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, AppTheme2.AppDimensionsInstance.getColors(composer, AppTheme2.stable).getPalette().getIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that draws the accent drawable, tinted with the palette accent rather
     * than the icon tint.
     */
    static final class StoresScreenIconLambda4 implements Function2 {

        public static final StoresScreenIconLambda4 Instance = new StoresScreenIconLambda4();

        StoresScreenIconLambda4() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // Skip check identical to the others: 2 equals i & 3, and the composer must be
            // skipping.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2054424275, i, -1, "com.example.ui.stores.ComposableSingletons$StoresScreenKt.lambda-4.<anonymous> (StoresScreen.kt:389)");
            }
            int drawableResource = R.drawable.storesAccentIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // The palette accent replaces the icon tint here. The masks are the same as for the
            // other tinted icons.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, AppTheme2.AppDimensionsInstance.getColors(composer, AppTheme2.stable).getPalette().getAccent(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that draws the store map drawable with an unspecified tint.
     */
    static final class StoresScreenIconLambda5 implements Function2 {

        public static final StoresScreenIconLambda5 Instance = new StoresScreenIconLambda5();

        StoresScreenIconLambda5() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // The skip rule matches the other bodies in this class.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1022263404, i, -1, "com.example.ui.stores.ComposableSingletons$StoresScreenKt.lambda-5.<anonymous> (StoresScreen.kt:396)");
            }
            int drawableResource = R.drawable.storeMapIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // Change mask 3120 equals 48 + 3<<10, so both the null description at position 1 and
            // the constant Unspecified tint at position 3 are marked static.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, Color.Companion.getUnspecified_0d7_KjU(), composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that draws the stores label text in the theme label style.
     */
    static final class StoresScreenTextLambda implements Function2 {

        public static final StoresScreenTextLambda Instance = new StoresScreenTextLambda();

        StoresScreenTextLambda() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // The body is skipped on the same condition as the icon bodies. For example, i = 2
            // with a skipping composer skips, and i = 1 does not.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(196016213, i, -1, "com.example.ui.stores.ComposableSingletons$StoresScreenKt.lambda-6.<anonymous> (StoresScreen.kt:403)");
            }
            // The label is resolved through the composer each time the body runs, not cached in
            // this singleton.
            String strStringResource = StringResources_androidKt.stringResource(R.string.storesLabel, composer, 0);
            AppTheme2 appTheme2 = AppTheme2.AppDimensionsInstance;
            int i2 = AppTheme2.stable;
            // The label style is passed through TextStyles.applyStyle and then recolored by
            // TextStyles.withColor with the palette text color. Default mask 65534 is 0xFFFE,
            // setting bits 1 to 15, so every parameter between the text and the style uses its
            // default. Both change masks are 0.
            TextKt.Text__4IGK_g(strStringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.withColor(TextStyles.applyStyle(appTheme2.getTypography(composer, i2).getLabelStyle()), appTheme2.getColors(composer, i2).getPalette().getTextColor()), composer, 0, 0, 65534);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
