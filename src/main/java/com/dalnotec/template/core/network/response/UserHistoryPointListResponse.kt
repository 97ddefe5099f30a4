/*
 * Moshi-mapped list of point history entries, each with an amount, a creation time and an
 * EventType; all fields are nullable.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.EventType
import java.math.BigDecimal
import java.time.LocalDateTime

data class UserHistoryPointListResponse(
    @g_2(name = "userHistoryPoints") val userHistoryPoints: List<UserHistoryPointResponse>?,
) {
    /**
     * BigDecimal and LocalDateTime have no built-in Moshi adapter, so decoding amount and
     * createdAt needs custom adapters registered with Moshi.
     */
    data class UserHistoryPointResponse(
        @g_2(name = "id") val id: String?,
        @g_2(name = "amount") val amount: BigDecimal?,
        @g_2(name = "createdAt") val createdAt: LocalDateTime?,
        @g_2(name = "eventType") val eventType: EventType?
    )
}
