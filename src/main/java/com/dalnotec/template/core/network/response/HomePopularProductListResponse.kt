/*
 * Maps the JSON body of the home popular products response onto Moshi data classes, with one
 * Product per list entry carrying nested categories and name-to-values properties. Every field and
 * list is nullable and nothing is defaulted or checked here, so consumers decide how to treat
 * missing or empty data.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json
import java.math.BigDecimal

data class HomePopularProductListResponse(
    @Json(name = "products")
    val products: List<Product>?,
) {
    /**
     * Prices use BigDecimal rather than Double, so a decimal amount such as 19.99 keeps its exact
     * value. displayOrder is passed through as it arrives, and no sorting happens in this class.
     */
    data class Product(
        @Json(name = "available")
        val available: Boolean?,
        @Json(name = "baseVariantId")
        val baseVariantId: String?,
        @Json(name = "categories")
        val categories: List<Category>?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "displayOrder")
        val displayOrder: Int?,
        @Json(name = "id")
        val id: String?,
        @Json(name = "imageUrls")
        val imageUrls: List<String>?,
        @Json(name = "isCustomizable")
        val isCustomizable: Boolean?,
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
        val tag: String?,
    ) {
        data class Category(
            @Json(name = "id")
            val id: String?,
            @Json(name = "name")
            val name: String?,
        )

        /**
         * A named property with its list of string values; the list may be null, but its elements
         * are typed non-null.
         */
        data class Property(
            @Json(name = "name")
            val name: String?,
            @Json(name = "values")
            val values: List<String>?,
        )
    }
}
