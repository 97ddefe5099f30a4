/*
 * Wraps the public rewards listed under the rewards key, each reward decoded by Moshi with every
 * field nullable.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import java.math.BigDecimal
import java.time.LocalDateTime

data class PublicRewardListResponse(
    @g_2(name = "rewards") val rewards: List<PublicRewardResponse>?
) {
    /**
     * startAt, endAt and price decode only if Moshi has adapters for LocalDateTime and BigDecimal,
     * since it has none built in.
     */
    data class PublicRewardResponse(
        @g_2(name = "id") val id: String?,
        @g_2(name = "startAt") val startAt: LocalDateTime?,
        @g_2(name = "endAt") val endAt: LocalDateTime?,
        @g_2(name = "price") val price: BigDecimal?,
        @g_2(name = "name") val name: String?,
        @g_2(name = "description") val description: String?,
        @g_2(name = "terms") val terms: String?,
        @g_2(name = "imageUrl") val imageUrl: String?,
        @g_2(name = "masterRewardId") val masterRewardId: String?
    )
}
