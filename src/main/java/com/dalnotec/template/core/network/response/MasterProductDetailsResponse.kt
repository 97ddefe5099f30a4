/*
 * Models a master product details JSON payload as nested Moshi-mapped data classes: a wrapper
 * holding one product, whose fields include modifier groups with their items and named property
 * lists. Every field is nullable, so callers must handle absent values at each level.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MasterProductDetailsResponse(
    @Json(name = "product")
    val product: Product?
) {
    /**
     * Prices use BigDecimal, so originalPrice and price keep their exact decimal digits;
     * categoryIds and imageUrls are plain string lists.
     */
    data class Product(
        @Json(name = "categoryIds")
        val categoryIds: List<String>?,

        @Json(name = "description")
        val description: String?,

        @Json(name = "displayOrder")
        val displayOrder: Int?,

        @Json(name = "id")
        val id: String?,

        @Json(name = "imageUrls")
        val imageUrls: List<String>?,

        @Json(name = "modifierGroups")
        val modifierGroups: List<ModifierGroup>?,

        @Json(name = "name")
        val name: String?,

        @Json(name = "originalPrice")
        val originalPrice: BigDecimal?,

        @Json(name = "price")
        val price: BigDecimal?,

        @Json(name = "properties")
        val properties: List<Property>?,

        @Json(name = "slug")
        val slug: String?,

        @Json(name = "tag")
        val tag: String?
    ) {
        /**
         * Holds the selectionRangeMin and selectionRangeMax bounds exactly as received, alongside
         * the group's own modifierItems and available flag.
         */
        data class ModifierGroup(
            @Json(name = "available")
            val available: Boolean?,

            @Json(name = "id")
            val id: String?,

            @Json(name = "modifierItems")
            val modifierItems: List<ModifierItem>?,

            @Json(name = "name")
            val name: String?,

            @Json(name = "selectionRangeMax")
            val selectionRangeMax: Int?,

            @Json(name = "selectionRangeMin")
            val selectionRangeMin: Int?
        ) {
            /**
             * Each modifier item carries its own availability flag and BigDecimal price, separate
             * from the group's available flag.
             */
            data class ModifierItem(
                @Json(name = "available")
                val available: Boolean?,

                @Json(name = "displayOrder")
                val displayOrder: Int?,

                @Json(name = "id")
                val id: String?,

                @Json(name = "name")
                val name: String?,

                @Json(name = "price")
                val price: BigDecimal?
            )
        }

        /**
         * A property pairs one name with a list of string values.
         */
        data class Property(
            @Json(name = "name")
            val name: String?,

            @Json(name = "values")
            val values: List<String>?
        )
    }
}
