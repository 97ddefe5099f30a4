/*
 * Holds the times a store offers for scheduled orders, read as LocalDateTime values.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as JsonName
import java.time.LocalDateTime

data class StoreTimeSlotsResponse(
    @JsonName(name = "scheduledOrderableTimeslots")
    val scheduledOrderableTimeslots: List<LocalDateTime>?
)
