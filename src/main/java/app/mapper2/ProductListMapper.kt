/*
 * Converts a product list response into ProductModel entries, one per response entry and in the
 * same order, and converts each entry's properties too.
 */
package app.mapper2

import com.dalnotec.template.core.model.ProductModel
import com.dalnotec.template.core.network.response.ProductListResponse
import com.dalnotec.template.core.network.response.ProductResponse

object ProductListMapper {

    /**
     * A null productList gives an empty list, not null, so callers never receive null.
     */
    fun toProductModels(response: ProductListResponse): List<ProductModel> =
        response.productList?.map { toProductModel(it) } ?: emptyList()

    /**
     * Fields are copied without change or validation. A null properties list stays null, while a
     * present one is mapped item by item through toPropertyModel.
     */
    private fun toProductModel(response: ProductResponse) = ProductModel(
        id = response.id,
        baseVariantId = response.baseVariantId,
        displayOrder = response.displayOrder,
        name = response.name,
        shortDescription = response.shortDescription,
        description = response.description,
        imageUrls = response.imageUrls,
        price = response.price,
        originalPrice = response.originalPrice,
        isAvailable = response.isAvailable,
        isCustomizable = response.isCustomizable,
        categoryIdList = response.categoryIdList,
        tag = response.tag,
        properties = response.properties?.map { toPropertyModel(it) }
    )

    private fun toPropertyModel(property: ProductResponse.Property) = ProductModel.Property(
        name = property.name,
        values = property.values
    )
}
