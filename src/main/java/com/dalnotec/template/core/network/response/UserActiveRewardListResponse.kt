/*
 * Moshi-mapped list of reward entries, each carrying display text, an image URL and four
 * LocalDateTime timestamps; every field is nullable, so missing keys decode to null instead of
 * failing.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import java.time.LocalDateTime

data class UserActiveRewardListResponse(
    @g_2(name = "userRewards") val userRewards: List<UserActiveRewardResponse>?,
) {
    /**
     * Moshi has no built-in adapter for LocalDateTime, so decoding these timestamp fields needs a
     * custom adapter registered with the Moshi instance.
     */
    data class UserActiveRewardResponse(
        @g_2(name = "id") val id: String?,
        @g_2(name = "startAt") val startAt: LocalDateTime?,
        @g_2(name = "endAt") val endAt: LocalDateTime?,
        @g_2(name = "redeemedAt") val redeemedAt: LocalDateTime?,
        @g_2(name = "expireAt") val expireAt: LocalDateTime?,
        @g_2(name = "masterRewardId") val masterRewardId: String?,
        @g_2(name = "name") val name: String?,
        @g_2(name = "description") val description: String?,
        @g_2(name = "terms") val terms: String?,
        @g_2(name = "imageUrl") val imageUrl: String?
    )
}
