/*
 * Turns a recommended product list response into a list of CartRecommendedProductModel. Each
 * product's fields are copied directly, and its properties are converted one by one into property
 * models.
 */
package app.mapper2

import com.dalnotec.template.core.model.CartRecommendedProductModel
import com.dalnotec.template.core.network.response.CartRecommendedProductListResponse

/**
 * valueList is handed over as the same list reference, not copied.
 */
fun CartRecommendedProductListResponse.Product.Property.toPropertyModel(): CartRecommendedProductModel.PropertyModel {
    return CartRecommendedProductModel.PropertyModel(
        name = name,
        valueList = valueList,
    )
}

fun CartRecommendedProductListResponse.Product.toProductModel(): CartRecommendedProductModel {
    return CartRecommendedProductModel(
        baseVariantId = baseVariantId,
        categoryId = categoryId,
        categoryIdList = categoryIdList,
        description = description,
        displayOrder = displayOrder,
        id = id,
        imageUrlList = imageUrlList,
        isAvailable = isAvailable,
        isCustomizable = isCustomizable,
        name = name,
        originalPrice = originalPrice,
        price = price,
        properties = properties?.map { it.toPropertyModel() },
        slug = slug,
        tag = tag
    )
}

/**
 * A null productList gives an empty list. Otherwise products keep the response order, so
 * displayOrder is copied but not used for sorting here.
 */
fun CartRecommendedProductListResponse.toProductModelList(): List<CartRecommendedProductModel> {
    return productList?.map { it.toProductModel() } ?: emptyList()
}
