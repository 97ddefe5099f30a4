/*
 * Immutable value for one popular home product, with nested category and property records, all
 * nullable.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Prices are BigDecimal, keeping exact decimal amounts instead of floating-point approximations.
 */
data class HomePopularProductModel(

    val available: Boolean?,
    val baseVariantId: String?,
    val categories: List<Category>?,
    val description: String?,
    val displayOrder: Int?,
    val id: String?,
    val imageUrls: List<String>?,
    val isCustomizable: Boolean?,
    val name: String?,
    val originalPrice: BigDecimal?,
    val price: BigDecimal?,
    val properties: List<Property>?,
    val slug: String?,
    val tag: String?
) {
    data class Category(
        @Json(name = "id") val id: String?,
        @Json(name = "name") val name: String?
    )

    data class Property(
        val name: String?,
        val values: List<String>?
    )
}
