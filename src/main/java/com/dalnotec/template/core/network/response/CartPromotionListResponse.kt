/*
 * Moshi model that reads the JSON key promotions into promotionList.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class CartPromotionListResponse(
    @g_2(name = "promotions")
    val promotionList: List<Promotion>?
) {
    /**
     * One promotion entry, where both id strings may be null.
     */
    data class Promotion(
        @g_2(name = "id")
        val id: String?,

        @g_2(name = "promotionCodeId")
        val promotionCodeId: String?
    )
}
