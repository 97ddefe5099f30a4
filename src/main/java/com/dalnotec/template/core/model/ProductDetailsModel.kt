/*
 * Immutable product record holding nested attribute properties and modifier groups of priced
 * items; every field is nullable, so readers must handle any value, even a whole list, being
 * absent.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

/**
 * Generated equals, hashCode and copy cover all fifteen constructor properties.
 */
data class ProductDetailsModel(
    val baseVariantId: String?,
    val categoryIds: List<String>?,
    val description: String?,
    val id: String?,
    val imageUrls: List<String>?,
    val tag: String?,
    val modifierGroups: List<ModifierGroup>?,
    val name: String?,
    val originalPrice: BigDecimal?,
    val price: BigDecimal?,
    val shortDescription: String?,
    val isCustomizable: Boolean?,
    val properties: List<Property>?,
    val isAvailable: Boolean?,
    val slug: String?
) {
    data class Property(
        val name: String?,
        val values: List<String>?
    )
    /**
     * The selection range bounds are unchecked here: nothing enforces min ≤ max or relates them to
     * the item count.
     */
    data class ModifierGroup(
        val id: String?,
        val modifierItems: List<ModifierItem>?,
        val name: String?,
        val selectionRangeMax: Int?,
        val selectionRangeMin: Int?,
        val isAvailable: Boolean?,
    ) {
        /**
         * Because BigDecimal.equals compares scale, items priced 1.0 and 1.00 are unequal.
         */
        data class ModifierItem(
            val id: String?,
            val name: String?,
            val price: BigDecimal?,
            val isAvailable: Boolean?
        )
    }

}
