package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme.normal
import app.theme.withColor

/**
 * Default styling values for [AppDialog].
 *
 * This object centralizes the styling defaults used by the dialog composables
 * and reads theme values through [AppTheme2].
 */
object AppDialogDefaults {

    /**
     * Returns the default visual styling values for [AppDialog].
     *
     * The styles are derived from [AppTheme2]:
     * - dimensions define padding and spacing,
     * - typography defines text appearance,
     * - colors provide appropriate theme-aware values,
     * - shapes define the dialog surface shape.
     */
    @Composable
    fun styles(): Styles {
        // Every value is read from AppTheme2 and ButtonDefaults during composition, so this must
        // be called from a composable, and a theme change yields new values on the next
        // recomposition. Because Styles is a data class, two calls under the same theme compare
        // equal. Only the border width is taken from the Material outlined button border. Its
        // color comes from the theme's primary color instead. closeIconColor is left as
        // Color.Unspecified, so no tint is chosen here. The title and message share the horizontal
        // contentPadding, but their vertical padding differs: itemSpacing for the title and
        // textPadding for the message. The message is centered, and no alignment is set for the
        // title.
        return Styles(
            buttonSpacing = AppTheme2.dimensions.itemSpacing,
            buttonsPadding = PaddingValues(AppTheme2.dimensions.contentPadding),
            closeIconColor = Color.Unspecified,
            messagePadding = PaddingValues(
                horizontal = AppTheme2.dimensions.contentPadding,
                vertical = AppTheme2.dimensions.textPadding
            ),
            messageTextStyle = AppTheme2.typography.body
                .normal()
                .withColor(AppTheme2.colors.content.body),
            primaryButtonColors = ButtonDefaults.buttonColors(),
            primaryButtonBorderColor = Color.Unspecified,
            primaryButtonTextStyle = AppTheme2.styles.button.buttonStyle.textStyle,
            secondaryButtonBorderColor = AppTheme2.colors.material.primary,
            secondaryButtonBorderWidth = ButtonDefaults.outlinedButtonBorder().width,
            secondaryButtonColors = ButtonDefaults.outlinedButtonColors(),
            secondaryButtonTextStyle = AppTheme2.styles.button.buttonStyle.textStyle,
            shape = AppTheme2.shapes.material.medium,
            titlePadding = PaddingValues(
                horizontal = AppTheme2.dimensions.contentPadding,
                vertical = AppTheme2.dimensions.itemSpacing
            ),
            titleTextStyle = AppTheme2.typography.title
                .bold()
                .withColor(AppTheme2.colors.content.title),
            messageTextAlign = TextAlign.Center
        )
    }

    /**
     * Immutable styling values used to render parts of [AppDialog].
     *
     * These properties centralize the defaults used by the dialog composable so
     * styling can be adjusted in one place.
     */
    data class Styles(
        /** Spacing between the primary and secondary action buttons. */
        val buttonSpacing: Dp,

        /** Padding around the buttons section. */
        val buttonsPadding: PaddingValues,

        /** Tint color used for the dialog close icon. */
        val closeIconColor: Color,

        /** Padding applied around the dialog message body. */
        val messagePadding: PaddingValues,

        /** Text style used for the dialog message body. */
        val messageTextStyle: TextStyle,

        /** Default colors for the primary action button. */
        val primaryButtonColors: ButtonColors,

        /** Outline color for the primary action button; unspecified draws no outline. */
        val primaryButtonBorderColor: Color,

        /** Text style for the primary action button's label. */
        val primaryButtonTextStyle: TextStyle,

        /** Outline color for the secondary action button. */
        val secondaryButtonBorderColor: Color,

        /** Outline width for the secondary action button. */
        val secondaryButtonBorderWidth: Dp,

        /** Default colors for the secondary action button. */
        val secondaryButtonColors: ButtonColors,

        /** Text style for the secondary action button's label. */
        val secondaryButtonTextStyle: TextStyle,

        /** Default shape used for the dialog surface. */
        val shape: Shape,

        /** Padding applied around the dialog title text. */
        val titlePadding: PaddingValues,

        /** Text style used for the dialog title. */
        val titleTextStyle: TextStyle,

        /** Horizontal text alignment used for the dialog message body. */
        val messageTextAlign: TextAlign
    )
}
