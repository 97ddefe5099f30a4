/*
 * Describes the JSON body of the home carousel response as Moshi data classes. The carousels and
 * promotions lists share one nested Item type, and every field is nullable, so callers must handle
 * absent values.
 */
package com.dalnotec.template.core.network.response

import com.dalnotec.template.core.model.HomeCarouselItemType
import com.squareup.moshi.Json

data class HomeCarouselListResponse(
    @Json(name = "carousels")
    val carousels: List<Item>?,

    @Json(name = "promotions")
    val promotions: List<Item>?,
) {
    /**
     * One entry of either list. promotionId is read from the JSON key okyaPromotionId, so renaming
     * the property leaves the wire format unchanged. endDate and price stay raw strings and are
     * not parsed here.
     */
    data class Item(
        @Json(name = "imageUrl")
        val imageUrl: String?,
        @Json(name = "targetUrl")
        val targetUrl: String?,
        @Json(name = "imageTitle")
        val imageTitle: String?,
        @Json(name = "imageAlt")
        val imageAlt: String?,
        @Json(name = "position")
        val position: Int?,
        @Json(name = "type")
        val type: HomeCarouselItemType?,
        @Json(name = "title")
        val title: String?,
        @Json(name = "endDate")
        val endDate: String?,
        @Json(name = "okyaPromotionId")
        val promotionId: String?,
        @Json(name = "promoCode")
        val promoCode: String?,
        @Json(name = "price")
        val price: String?,
        @Json(name = "isStackable")
        val isStackable: Boolean?,
    )
}
