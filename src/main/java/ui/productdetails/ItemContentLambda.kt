/*
 * Draws one row of the modifier list. It takes the modifier at the given index, puts spacing
 * around it, and passes it to ProductDetailModifier. The row also gets the shared read-only flag,
 * status and both callbacks.
 */
package ui.productdetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.ProductDetailUiModel
import app.theme.AppTheme
import app.util.isTrue
import com.dalnotec.template.core.model.TimeBoundStatus

// Shared lambda implementation
class ItemContentLambda(
    private val modifiers: List<ProductDetailUiModel.Modifier>,
    private val selectedIds: List<String>,
    private val product: ProductDetailUiModel?,
    private val isReadOnly: Boolean,
    private val status: TimeBoundStatus,
    private val onA: (String, ProductDetailUiModel.Modifier.Item) -> Unit,
    private val onB: (String, List<ProductDetailUiModel.Modifier.Item>) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val dimens = AppTheme.dimensions
        // The index must lie within modifiers. ProductListContent sets the item count to
        // modifiers.size, so it always does there.
        val modifier = modifiers[index]

        // Index 0 gets largeSpace above it and every later row gets smallSpace. For example, index
        // 3 gets smallSpace.
        Spacer(modifier = Modifier.height(if (index == 0) dimens.largeSpace else dimens.smallSpace))
        // A row is highlighted when its id appears in selectedIds. Duplicate ids there change
        // nothing.
        ProductDetailModifier(
            modifier = modifier,
            isReadOnly = isReadOnly,
            isHighlighted = modifier.id in selectedIds,
            isLaunchPerson = product?.isAvailable.isTrue(),
            status = status,
            onItemSelect = onA,
            onSelectAll = onB
        )
        // Only the last row adds a trailing largeSpace. With a single modifier, index 0 gets a
        // large spacer both above and below.
        if (index == modifiers.lastIndex) Spacer(modifier = Modifier.height(dimens.largeSpace))
    }
}
