/*
 * Describes a product, its properties and its modifier groups as nested immutable data classes.
 * Every field is nullable, so callers must handle absent values. Prices use BigDecimal, which
 * avoids binary floating-point rounding.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class MasterProductDetailsModel(
    val categoryIds: List<String>?,
    val description: String?,
    val displayOrder: Int?,
    val id: String?,
    val imageUrls: List<String>?,
    val modifierGroups: List<ModifierGroup>?,
    val name: String?,
    val originalPrice: BigDecimal?,
    val price: BigDecimal?,
    val properties: List<Property>?,
    val slug: String?,
    val tag: String?
) {
    data class Property(
        val name: String?,
        val values: List<String>?
    )

    /**
     * Bundles modifier items with nullable minimum and maximum selection counts and an
     * availability flag; each item carries its own price.
     */
    data class ModifierGroup(
        val available: Boolean?,
        val id: String?,
        val modifierItems: List<ModifierItem>?,
        val name: String?,
        val selectionRangeMax: Int?,
        val selectionRangeMin: Int?
    ) {
        data class ModifierItem(
            val available: Boolean?,
            val displayOrder: Int?,
            val id: String?,
            val name: String?,
            val price: BigDecimal?
        )
    }
}
