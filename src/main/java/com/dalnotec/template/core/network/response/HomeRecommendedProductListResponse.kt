/*
 * Holds the JSON body of a recommended-products reply as Moshi reads it: a top-level list of
 * products, each with its own list of properties. Every field is nullable, so a missing or null
 * key leaves that field null, and callers must check each value before use.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json
import java.math.BigDecimal

data class HomeRecommendedProductListResponse(
    @param:Json(name = "products") val products: List<Product>?,
) {
    data class Product(
        @param:Json(name = "baseVariantId") val baseVariantId: String?,
        @param:Json(name = "categoryId") val categoryId: String?,
        @param:Json(name = "categoryIds") val categoryIdList: List<String>?,
        @param:Json(name = "description") val description: String?,
        @param:Json(name = "displayOrder") val displayOrder: Int?,
        @param:Json(name = "id") val id: String?,
        @param:Json(name = "imageUrls") val imageUrlList: List<String>?,
        @param:Json(name = "available") val isAvailable: Boolean?,
        @param:Json(name = "isCustomizable") val isCustomizable: Boolean?,
        @param:Json(name = "name") val name: String?,
        @param:Json(name = "originalPrice") val originalPrice: BigDecimal?,
        @param:Json(name = "price") val price: BigDecimal?,
        @param:Json(name = "properties") val propertyList: List<Property>?,
        @param:Json(name = "slug") val slug: String?,
        @param:Json(name = "tag") val tag: String?,
    ) {
        /**
         * A named attribute with its list of option values; either may be null.
         */
        data class Property(
            @param:Json(name = "name") val name: String?,
            @param:Json(name = "values") val values: List<String>?,
        )
    }
}
