/*
 * Supplies default styling for a category list sheet, resolved from the app theme: item padding
 * plus text styles for selected and unselected items.
 */
package menu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as AppTheme2

object CategoryListSheetDefaults {
    data class Styles(
        val itemPadding: PaddingValues,
        val selectedItemTextStyle: TextStyle,
        val unselectedItemTextStyle: TextStyle
    )

    /**
     * Must run in composition because it reads theme values; both styles copy h2 at normal weight
     * and differ only by color.
     */
    @Composable
    fun styles() = Styles(
        itemPadding = PaddingValues(AppTheme2.dimensions.horizontalPadding, AppTheme2.dimensions.verticalPadding),
        selectedItemTextStyle = AppTheme2.typography.h2.copy(
            color = AppTheme2.colors.materialColors.onSurface,
            fontWeight = FontWeight.Normal
        ),
        unselectedItemTextStyle = AppTheme2.typography.h2.copy(
            color = AppTheme2.colors.materialColors.onBackground,
            fontWeight = FontWeight.Normal
        )
    )
}
