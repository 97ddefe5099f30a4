/*
 * Renders one filter chip's text, bold in the brand primary color when this chip's filter equals
 * the selected filter and medium weight in secondary text color otherwise. The class is called
 * like a composable function.
 */
package app.orders.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.store3.OrdersFilterUiModel
import app.theme.AppTheme

class FilterChipLabel(private val filter: OrdersFilterUiModel, private val selected: OrdersFilterUiModel) {
    @Composable
    operator fun invoke() {
        // Selection is decided by equality, not identity, so a separate but equal model also
        // counts as selected.
        val (fontWeight, textColor) = if (filter == selected) {
            FontWeight.Bold to AppTheme.colors.brand.primary
        } else {
            FontWeight.Medium to AppTheme.colors.text.secondary
        }
        Text(
            text = stringResource(filter.nameResId),
            modifier = Modifier.padding(AppTheme.dimensions.spacing),
            style = AppTheme.typography.label.copy(
                color = textColor,
                fontWeight = fontWeight,
            ),
            textAlign = TextAlign.Center,
        )
    }
}
