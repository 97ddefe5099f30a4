/*
 * Draws, inside a lazy list item, a full-width AddCardButton with the item button label that calls
 * onItemSelected on click.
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
fun LazyItemScope.ItemButtonContent(onItemSelected: () -> Unit) {
    // Only a horizontal medium inset; vertical padding is zero, unlike the small top gap in
    // DiscountItemContent.
    AddCardButton(
        text = ResourceIds.item_button_label,
        onClick = onItemSelected,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme2.dimensions.medium,
                vertical = 0.dp
            )
    )
}
