/*
 * Draws, inside a lazy list item, a full-width AddCardButton that shows the discount item label
 * and calls onItemSelected when pressed.
 */
package ui.seniorcitizenpwdcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2

@Composable
fun LazyItemScope.DiscountItemContent(onItemSelected: () -> Unit) {

    // Medium theme inset on both sides and a small one on top, with zero bottom padding;
    // ItemButtonContent, by contrast, uses no top gap.
    AddCardButton(
        text = ResourceIds.discount_item_label,
        onClick = onItemSelected,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme2.dimensions.medium,
                end = AppTheme2.dimensions.medium,
                top = AppTheme2.dimensions.small,
                bottom = 0.dp
            )
    )

}
