/*
 * Models a recommended-products JSON payload as nested data classes that Moshi decodes: a products
 * array, each product, and each product's named value lists. All fields are nullable, so missing
 * keys come back as null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import java.math.BigDecimal

data class CartRecommendedProductListResponse(
    @g_2(name = "products") val productList: List<Product>?
) {

    /**
     * Several Kotlin names differ from their keys, such as isAvailable read from "available"; the
     * annotation, not the property name, sets the wire key.
     */
    data class Product(
        @g_2(name = "baseVariantId") val baseVariantId: String?,
        @g_2(name = "categoryId") val categoryId: String?,
        @g_2(name = "categoryIds") val categoryIdList: List<String>?,
        @g_2(name = "description") val description: String?,
        @g_2(name = "displayOrder") val displayOrder: Int?,
        @g_2(name = "id") val id: String?,
        @g_2(name = "imageUrls") val imageUrlList: List<String>?,
        @g_2(name = "available") val isAvailable: Boolean?,
        @g_2(name = "isCustomizable") val isCustomizable: Boolean?,
        @g_2(name = "name") val name: String?,
        @g_2(name = "originalPrice") val originalPrice: BigDecimal?,
        @g_2(name = "price") val price: BigDecimal?,
        @g_2(name = "properties") val properties: List<Property>?,
        @g_2(name = "slug") val slug: String?,
        @g_2(name = "tag") val tag: String?
    ) {

        data class Property(
            @g_2(name = "name") val name: String?,
            @g_2(name = "values") val valueList: List<String>?
        )
    }
}
