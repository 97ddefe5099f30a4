/*
 * Describes a product recommended with the cart. Every field is nullable, so a response can leave
 * any of them out. BigDecimal holds the two prices as exact decimals.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class CartRecommendedProductModel(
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
    /**
     * A named product property together with its list of values.
     */
    data class PropertyModel(
        val name: String?,
        val valueList: List<String>?
    )
}
