/*
 * Gathers the feedback sheet's look from AppTheme into one Styles value: a centred bold title,
 * centred normal body text, content padding, named vertical gaps and the primary and secondary
 * button styles.
 */
package app.feedback

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.ButtonStyle
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign

object FeedbackSheetDefaults {
    data class Styles(
        val descriptionTextStyle: TextStyle,
        val titleTextStyle: TextStyle,
        val contentPadding: PaddingValues,
        val verticalArrangementSpacings: Map<String, Dp>,
        val primaryButton: ButtonStyle,
        val secondaryButton: ButtonStyle
    )

    @Composable
    fun styles(): Styles {
        val theme = AppTheme
        val titleStyle = theme.typography.titleStyle
            .withTextAlign(TextAlign.Center)
            .bold()
            .withColor(theme.colors.scheme.onBackground)

        val descriptionStyle = theme.typography.bodyStyle
            .withTextAlign(TextAlign.Center)
            .normal()
            .withColor(theme.colors.scheme.onSurface)

        return Styles(
            descriptionTextStyle = descriptionStyle,
            titleTextStyle = titleStyle,
            contentPadding = PaddingValues(
                horizontal = theme.dimensions.horizontalPadding,
                vertical = theme.dimensions.verticalPadding
            ),
            verticalArrangementSpacings = mapOf(
                "IconAndTitle" to theme.dimensions.mediumSpacing,
                "TitleAndDescription" to theme.dimensions.smallSpacing,
                "DescriptionAndButtons" to theme.dimensions.mediumSpacing,
                "Buttons" to theme.dimensions.verticalPadding
            ),
            primaryButton = theme.styles.button.primary,
            secondaryButton = theme.styles.button.secondary
        )
    }
}
