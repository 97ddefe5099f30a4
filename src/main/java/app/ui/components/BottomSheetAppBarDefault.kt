/*
 * Groups the padding, title text style and action icon tint for a bottom sheet app bar. styles()
 * reads them from AppTheme, so it must be called from a composable.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme
import app.theme.bold
import app.theme.withColor

object BottomSheetAppBarDefault {

    data class Styles(
        val padding: PaddingValues,
        val titleTextStyle: TextStyle,
        val actionIconTintColor: Color
    )

    @Composable
    fun styles(): Styles {
        val dimens = AppTheme.dimensions
        /**
         * The title uses the bold theme title text in onBackground. Color.Unspecified leaves the
         * icon tint unset.
         */
        return Styles(
            padding = PaddingValues(dimens.containerPadding),
            titleTextStyle = AppTheme.typography.titleText.bold().withColor(AppTheme.colors.materialColors.onBackground),
            actionIconTintColor = Color.Unspecified
        )
    }
}
