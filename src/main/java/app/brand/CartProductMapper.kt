/*
 * Converts cart recommendation models into ProductItemUiModel values: missing text and lists
 * become empty, display order and flags go through orZero and isTrue, and prices stay nullable;
 * toProductItems maps each element in order.
 */
package app.brand

import com.dalnotec.template.core.model.CartRecommendedProductModel
import app.util.isTrue
import app.util.orZero

fun CartRecommendedProductModel.toProductItem(): ProductItemUiModel {
    val finalProductItem = ProductItemUiModel(
        id = id.orEmpty(),
        imageUrlList = imageUrlList.orEmpty(),
        title = name.orEmpty(),
        currentPrice = price,
        oldPrice = originalPrice,
        properties = properties?.map {
            // Each property with a missing name or value list gets empty ones, and a null property
            // list yields an empty list.
            ProductItemUiModel.Property(
                name = it.name.orEmpty(),
                values = it.valueList.orEmpty()
            )
        } ?: emptyList(),
        displayOrder = displayOrder.orZero(),
        isAvailable = isAvailable.isTrue(),
        isCustomizable = isCustomizable.isTrue()
    )
    return finalProductItem
}

fun List<CartRecommendedProductModel>.toProductItems(): List<ProductItemUiModel> {
    val finalList = map {
        it.toProductItem()
    }
    return finalList
}
