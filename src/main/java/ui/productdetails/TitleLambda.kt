/*
 * Gives the title text for a modifier item by calling toString on item.title.
 */
package ui.productdetails

import androidx.compose.runtime.Composable
import app.store3.ProductDetailUiModel

internal object TitleLambda {
    @Composable
    operator fun invoke(
        item: ProductDetailUiModel.Modifier.Item,
    ): String {
        return item.title.toString()
    }
}
