/*
 * Wraps the order's address block as a lazy-list item, adding horizontal content padding and
 * passing the order and both callbacks straight through to AddressDetails.
 */
package ui.orderdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderDetailsUiModel
import app.theme.AppTheme

@Composable
internal fun LazyItemScope.AddressSection(
    order: OrderDetailsUiModel,
    onCall: () -> Unit,
    onMap: (String) -> Unit,
) {
    val modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding)

    AddressDetails(order, onCall, onMap, modifier)
}
