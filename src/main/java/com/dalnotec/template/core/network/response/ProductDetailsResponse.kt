/*
 * Models the JSON body of a product-details reply as nested Moshi-mapped data classes: one product
 * with prices, images, properties and modifier groups, each group holding its items. Every field
 * is nullable, so callers must handle absent values at every level.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import java.math.BigDecimal

/**
 * The product is null when the "product" key is missing or null.
 */
data class ProductDetailsResponse(
    @g_2(name = "product") val product: Product?
) {
    /**
     * The JSON key "available" lands in isAvailable, here and in both modifier classes. Prices are
     * BigDecimal, so an amount such as 0.1 stays exact.
     */
    data class Product(
        @g_2(name = "baseVariantId") val baseVariantId: String?,
        @g_2(name = "categoryIds") val categoryIds: List<String>?,
        @g_2(name = "description") val description: String?,
        @g_2(name = "id") val id: String?,
        @g_2(name = "imageUrls") val imageUrls: List<String>?,
        @g_2(name = "available") val isAvailable: Boolean?,
        @g_2(name = "isCustomizable") val isCustomizable: Boolean?,
        @g_2(name = "modifierGroups") val modifierGroups: List<ModifierGroup>?,
        @g_2(name = "name") val name: String?,
        @g_2(name = "originalPrice") val originalPrice: BigDecimal?,
        @g_2(name = "price") val price: BigDecimal?,
        @g_2(name = "properties") val properties: List<Property>?,
        @g_2(name = "shortDescription") val shortDescription: String?,
        @g_2(name = "slug") val slug: String?,
        @g_2(name = "tag") val tag: String?
    ) {
        /**
         * selectionRangeMin and selectionRangeMax arrive as nullable Ints, and nothing here checks
         * that min is not above max.
         */
        data class ModifierGroup(
            @g_2(name = "id") val id: String?,
            @g_2(name = "available") val isAvailable: Boolean?,
            @g_2(name = "modifierItems") val modifierItems: List<ModifierItem>?,
            @g_2(name = "name") val name: String?,
            @g_2(name = "selectionRangeMax") val selectionRangeMax: Int?,
            @g_2(name = "selectionRangeMin") val selectionRangeMin: Int?
        ) {
            /**
             * One choice within a group, priced in BigDecimal like the product.
             */
            data class ModifierItem(
                @g_2(name = "id") val id: String?,
                @g_2(name = "available") val isAvailable: Boolean?,
                @g_2(name = "name") val name: String?,
                @g_2(name = "price") val price: BigDecimal?
            )
        }

        /**
         * A named attribute that can carry several string values.
         */
        data class Property(
            @g_2(name = "name") val name: String?,
            @g_2(name = "values") val values: List<String>?
        )
    }
}
