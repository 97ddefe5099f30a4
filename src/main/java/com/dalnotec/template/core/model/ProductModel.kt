/*
 * Holds a product's catalog data as an immutable value; every field is nullable, so absent values
 * stay null instead of taking defaults.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class ProductModel(
    val id: String?,
    val baseVariantId: String?,
    val displayOrder: Int?,
    val name: String?,
    val shortDescription: String?,
    val description: String?,
    val imageUrls: List<String>?,
    val price: BigDecimal?,
    val originalPrice: BigDecimal?,
    val isAvailable: Boolean?,
    val isCustomizable: Boolean?,
    val categoryIdList: List<String>?,
    val tag: String?,
    val properties: List<Property>?,
) {
    /**
     * Pairs one property name with its list of values; both may be null.
     */
    data class Property(
        val name: String?,
        val values: List<String>?,
    )
}
