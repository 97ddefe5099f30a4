/*
 * Models a cart rewards JSON payload that Moshi decodes: a rewards list alongside a count field,
 * with every field nullable.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import java.math.BigDecimal
import java.time.LocalDateTime

data class CartRewardListResponse(
    @g_2(name = "rewards") val rewards: List<CartRewardResponse>?,
    @g_2(name = "totalApplicableRewardCount") val totalApplicableRewardCount: Int?
) {
    /**
     * Moshi has no built-in adapter for LocalDateTime or BigDecimal, so decoding expiredAt and
     * discountAmount needs adapters registered on the Moshi instance.
     */
    data class CartRewardResponse(
        @g_2(name = "id") val id: String?,
        @g_2(name = "name") val name: String?,
        @g_2(name = "description") val description: String?,
        @g_2(name = "terms") val terms: String?,
        @g_2(name = "expiredAt") val expiredAt: LocalDateTime?,
        @g_2(name = "discountAmount") val discountAmount: BigDecimal?,
        @g_2(name = "imageUrl") val imageUrl: String?,
        @g_2(name = "applicable") val applicable: Boolean?
    )
}
