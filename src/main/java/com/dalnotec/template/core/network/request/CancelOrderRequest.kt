/*
 * Builds a status-update body that cancels an order, with status defaulting to "canceled".
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as g_2

private const val ORDER_STATUS_CANCELED = "canceled"

data class CancelOrderRequest(
    @g_2(name = "status")
    val status: String = ORDER_STATUS_CANCELED
)
