/*
 * Lazy-list item that puts section spacing above the recommended products row and passes product
 * selections to onProductSelect as ids. The extension function below builds a new item and invokes
 * it with its own LazyItemScope receiver.
 */
package ui.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.brand.ProductItemUiModel as Product

internal class RecommendedProductsItem(private val products: List<Product>, private val onProductSelect: (String) -> Unit) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {

        SectionSpacing()
        // Remembered and keyed on onProductSelect, so the wrapper lambda stays the same object
        // across recompositions until the callback changes.
        val onSelect = remember(onProductSelect) { { id: String -> onProductSelect(id) } }
        RecommendedProducts(products, onSelect)
    }
}

/** The checkout list's recommendations row. */
@Composable
internal fun LazyItemScope.RecommendedItemsSection(products: List<Product>, onProductSelect: (String) -> Unit) =
    RecommendedProductsItem(products, onProductSelect)(this)
