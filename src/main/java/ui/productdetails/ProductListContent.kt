/*
 * Builds the scrollable modifier list for the product detail screen. invoke lays out a LazyColumn
 * driven by the caller's LazyListState. populateList gives it one row per product modifier, and a
 * single shared ItemContentLambda draws every row.
 */
package ui.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.ProductDetailUiModel
import app.theme.AppTheme
import com.dalnotec.template.core.model.TimeBoundStatus

internal class ProductListContent(
    val scope: ColumnScope,
    val state: LazyListState,
    val content: ProductDetailContent?,
    val product: ProductDetailUiModel?,
    val isReadOnly: Boolean,
    val status: TimeBoundStatus,
    val onIncrement: (String, ProductDetailUiModel.Modifier.Item) -> Unit,
    val onDecrement: (String, List<ProductDetailUiModel.Modifier.Item>) -> Unit
) {

    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = with(scope) {
                // weight(1f) exists only in ColumnScope, hence the with(scope). The list takes the
                // column's leftover height. The background comes before the horizontal padding, so
                // it spans the full width.
                Modifier
                    .background(AppTheme.colors.surface.background)
                    .weight(1f)
            }.padding(
                horizontal = AppTheme.dimensions.horizontalPadding
            ),
            state = state,
            content = { populateList() }
        )
    }

    private fun LazyListScope.populateList() {
        // Ids come only from ProductDetailSection content. Any other or null content leaves no row
        // highlighted.
        val selectedIds = (content as? ProductDetailContent.ProductDetailSection)?.ids ?: emptyList()
        // A null product yields zero items, so the list is empty.
        val modifiers = product?.modifiers ?: emptyList()

        // onIncrement becomes onA and onDecrement becomes onB, which ItemContentLambda passes on
        // as onItemSelect and onSelectAll.
        val itemContent = ItemContentLambda(
            modifiers = modifiers,
            selectedIds = selectedIds,
            product = product,
            isReadOnly = isReadOnly,
            status = status,
            onA = onIncrement,
            onB = onDecrement
        )
        // Rows have no key, so they are tracked by position. ItemKeyLambda gives every row the
        // same null content type.
        items(
            count = modifiers.size,
            key = null,
            contentType = ItemKeyLambda(modifiers),
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
