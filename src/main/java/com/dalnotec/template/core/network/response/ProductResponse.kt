/*
 * Describes one product as Moshi decodes it from JSON, each property bound to the key in its Json
 * annotation, imported as g_2; every field is nullable, so an absent key or a JSON null yields
 * null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import java.math.BigDecimal

/**
 * The keys available and categoryIds fill isAvailable and categoryIdList; the BigDecimal prices
 * need an added Moshi adapter, since Moshi has none built in.
 */
data class ProductResponse(
    @g_2(name = "id") val id: String?,
    @g_2(name = "baseVariantId") val baseVariantId: String?,
    @g_2(name = "displayOrder") val displayOrder: Int?,
    @g_2(name = "name") val name: String?,
    @g_2(name = "shortDescription") val shortDescription: String?,
    @g_2(name = "description") val description: String?,
    @g_2(name = "imageUrls") val imageUrls: List<String>?,
    @g_2(name = "price") val price: BigDecimal?,
    @g_2(name = "originalPrice") val originalPrice: BigDecimal?,
    @g_2(name = "available") val isAvailable: Boolean?,
    @g_2(name = "isCustomizable") val isCustomizable: Boolean?,
    @g_2(name = "categoryIds") val categoryIdList: List<String>?,
    @g_2(name = "tag") val tag: String?,
    @g_2(name = "properties") val properties: List<Property>?
) {
    data class Property(
        @g_2(name = "name") val name: String?,
        @g_2(name = "values") val values: List<String>?
    )
}
