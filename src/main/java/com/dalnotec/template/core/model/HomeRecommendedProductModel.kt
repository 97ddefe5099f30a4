/*
 * Holds the catalog fields of one recommended product as an immutable value, with every field
 * nullable. Each property entry pairs a property name with its list of values.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class HomeRecommendedProductModel(
    val baseVariantId: String?,
    val categoryId: String?,
    val categoryIdList: List<String>?,
    val description: String?,
    val displayOrder: Int?,
    val id: String?,
    val imageUrlList: List<String>?,
    val isAvailable: Boolean?,
    val isCustomizable: Boolean?,
    val name: String?,
    val originalPrice: BigDecimal?,
    val price: BigDecimal?,
    val properties: List<PropertyModel>?,
    val slug: String?,
    val tag: String?
) {
    data class PropertyModel(
        val name: String?,
        val values: List<String>?
    )
}
