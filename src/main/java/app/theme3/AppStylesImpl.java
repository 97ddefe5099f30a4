/*
 * Builds the app's button style sets during composition from the spacing, typography and shape
 * values read through AppTheme with the current Composer. getButton makes large, medium and small
 * circle-shaped buttons that are 48, 40 and 32 dp high. Each size gets fresh colour and border
 * specs from the two private helpers, which wire ButtonColorsFunction and ButtonBorderFunction
 * into the style. getLinkButton makes three 24 dp high styles on the medium material shape and
 * passes null for colours and borders. Each getter opens a replace group on the composer and must
 * close it, and end any trace it started, before returning.
 */
package app.theme3;

import app.theme.AppStyles;
import app.theme.AppTheme;
import app.theme.ButtonStyle;
import app.theme.ButtonStyleSet;
import app.theme.ImageStyle;
import app.theme.TextFieldStylePair;

import app.typography.TextStyles;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;

public final class AppStylesImpl implements AppStyles {
    /**
     * The single shared instance, since the constructor is private.
     */
    public static final AppStylesImpl INSTANCE = new AppStylesImpl();

    private AppStylesImpl() {
    }

    /**
     * Builds a default Border, then copies it with ButtonBorderFunction.INSTANCE in the second
     * slot, so the stroke is resolved per enabled state when the button is composed.
     */
    private ButtonStyle.Border buttonBorderSpec() {
        return ButtonStyle.Border.copy$default(new ButtonStyle.Border(null, null, 3, null), null, ButtonBorderFunction.INSTANCE, 1, null);
    }

    /**
     * Builds a three-part Colors, then copies it with ButtonColorsFunction.INSTANCE in the middle
     * slot, so the Material outlined-button colours are resolved at composition time.
     */
    private ButtonStyle.Colors buttonColorsSpec() {
        return ButtonStyle.Colors.copy$default(new ButtonStyle.Colors(null, null, null, 7, null), null, ButtonColorsFunction.INSTANCE, null, 5, null);
    }

    @Override
    @Composable
    @NotNull
    public ButtonStyleSet getButton(Composer composer, int i) {
        ButtonStyleSet buttonStyleSet;
        // This group is closed by endReplaceGroup just before the return; an early return between
        // the two would leave the composer's groups unbalanced.
        composer.startReplaceGroup(875313411);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(875313411, i, -1, "com.example.ui.theme.AppStylesImpl.<get-button> (AppStyles.kt:46)");
        }
        // Large button
        float height = Dp.constructor_impl(48);
        float iconSize = Dp.constructor_impl(20);
        AppTheme appTheme = AppTheme.INSTANCE;
        // In the two-argument PaddingValues, the first value is horizontal and the second is
        // vertical; here both are space1.
        PaddingValues padding = PaddingKt.PaddingValues_YgX7TsA(appTheme.getDimensions(composer, AppTheme.$stable).getSpace1(), appTheme.getDimensions(composer, AppTheme.$stable).getSpace1());
        RoundedCornerShape circleShape = RoundedCornerShapeKt.getCircleShape();
        TextStyle textStyle = TextStyles.toTextStyle(appTheme.getTypography(composer, AppTheme.$stable).getLabelLarge());
        float space24 = appTheme.getDimensions(composer, AppTheme.$stable).getSpace24();
        // The helpers are called again for every size, so each ButtonStyle holds its own Colors
        // and Border objects rather than one shared pair.
        ButtonStyle.Colors colors = buttonColorsSpec();
        ButtonStyle.Border border = buttonBorderSpec();
        // The third argument is the theme's space24 value, which medium and small also use.
        ButtonStyle largeStyle = new ButtonStyle(height, iconSize, space24, padding, circleShape, textStyle, false, null, null, colors, border, 448, null);
        // Medium button
        float mediumHeight = Dp.constructor_impl(40);
        float mediumIconSize = Dp.constructor_impl(16);
        // Differs from the large padding only in its vertical value, space24 instead of space1.
        PaddingValues mediumPadding = PaddingKt.PaddingValues_YgX7TsA(appTheme.getDimensions(composer, AppTheme.$stable).getSpace1(), appTheme.getDimensions(composer, AppTheme.$stable).getSpace24());
        RoundedCornerShape mediumShape = RoundedCornerShapeKt.getCircleShape();
        TextStyle mediumTextStyle = TextStyles.toTextStyle(appTheme.getTypography(composer, AppTheme.$stable).getLabelMedium());
        float mediumSpace24 = appTheme.getDimensions(composer, AppTheme.$stable).getSpace24();
        ButtonStyle.Colors mediumColors = buttonColorsSpec();
        ButtonStyle.Border mediumBorder = buttonBorderSpec();
        ButtonStyle mediumStyle = new ButtonStyle(mediumHeight, mediumIconSize, mediumSpace24, mediumPadding, mediumShape, mediumTextStyle, false, null, null, mediumColors, mediumBorder, 448, null);
        // Small button
        float smallHeight = Dp.constructor_impl(32);
        float smallIconSize = Dp.constructor_impl(16);
        // The vertical value here is space40, compared with space24 for medium and space1 for
        // large.
        PaddingValues smallPadding = PaddingKt.PaddingValues_YgX7TsA(appTheme.getDimensions(composer, AppTheme.$stable).getSpace1(), appTheme.getDimensions(composer, AppTheme.$stable).getSpace40());
        RoundedCornerShape smallShape = RoundedCornerShapeKt.getCircleShape();
        TextStyle smallTextStyle = TextStyles.toTextStyle(appTheme.getTypography(composer, AppTheme.$stable).getLabelSmall());
        float smallSpace24 = appTheme.getDimensions(composer, AppTheme.$stable).getSpace24();
        ButtonStyle.Colors smallColors = buttonColorsSpec();
        ButtonStyle.Border smallBorder = buttonBorderSpec();
        ButtonStyle smallStyle = new ButtonStyle(smallHeight, smallIconSize, smallSpace24, smallPadding, smallShape, smallTextStyle, false, null, null, smallColors, smallBorder, 448, null);
        // The argument order is large, medium, small, matching the three styles built above.
        buttonStyleSet = new ButtonStyleSet(largeStyle, mediumStyle, smallStyle);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the group opened at the start of getButton, after the trace end so the two pairs
        // nest.
        composer.endReplaceGroup();
        return buttonStyleSet;
    }

    @Override
    @Composable
    @NotNull
    public ButtonStyleSet getLinkButton(Composer composer, int i) {
        ButtonStyleSet buttonStyleSet;
        // Same group and trace pairing as getButton, under its own key.
        composer.startReplaceGroup(1508055095);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1508055095, i, -1, "com.example.ui.theme.AppStylesImpl.<get-linkButton> (AppStyles.kt:89)");
        }
        // Every dimension, shape and typography read below goes through this theme object with the
        // same composer.
        AppTheme appTheme = AppTheme.INSTANCE;
        // Large, medium and small link buttons share the same height
        buttonStyleSet = new ButtonStyleSet(
                new ButtonStyle(Dp.constructor_impl(24), Dp.constructor_impl(18), appTheme.getDimensions(composer, AppTheme.$stable).getSpace24(),
                        PaddingKt.PaddingValues_0680j_4(appTheme.getDimensions(composer, AppTheme.$stable).getSpace1()),
                        appTheme.getShapes(composer, AppTheme.$stable).createMaterialShapes().getMedium(),
                        TextStyles.toTextStyle(appTheme.getTypography(composer, AppTheme.$stable).getLabelLarge()), false, null, null, null, null, 1984, null),
                new ButtonStyle(Dp.constructor_impl(24), Dp.constructor_impl(16), appTheme.getDimensions(composer, AppTheme.$stable).getSpace24(),
                        PaddingKt.PaddingValues_0680j_4(appTheme.getDimensions(composer, AppTheme.$stable).getSpace1()),
                        appTheme.getShapes(composer, AppTheme.$stable).createMaterialShapes().getMedium(),
                        TextStyles.toTextStyle(appTheme.getTypography(composer, AppTheme.$stable).getLabelMedium()), false, null, null, null, null, 1984, null),
                new ButtonStyle(Dp.constructor_impl(24), Dp.constructor_impl(14), appTheme.getDimensions(composer, AppTheme.$stable).getSpace40(),
                        PaddingKt.PaddingValues_0680j_4(appTheme.getDimensions(composer, AppTheme.$stable).getSpace1()),
                        appTheme.getShapes(composer, AppTheme.$stable).createMaterialShapes().getMedium(),
                        TextStyles.toTextStyle(appTheme.getTypography(composer, AppTheme.$stable).getLabelSmall()), false, null, null, null, null, 1984, null));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Ends the replace group opened at the start of this getter.
        composer.endReplaceGroup();
        return buttonStyleSet;
    }

    @Override
    @Composable
    @NotNull
    public ImageStyle getImage(Composer composer, int i) {
        // Forwards to the interface default, passing this instance together with the caller's
        // composer and change flags.
        return AppStyles.DefaultImpls.getImage(this, composer, i);
    }

    @Override
    @Composable
    @NotNull
    public TextFieldStylePair getTextField(Composer composer, int i) {
        // Like getImage, this forwards to the AppStyles default implementation.
        return AppStyles.DefaultImpls.getTextField(this, composer, i);
    }
}
