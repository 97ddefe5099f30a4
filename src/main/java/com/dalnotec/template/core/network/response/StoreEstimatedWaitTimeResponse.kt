/*
 * Decodes a store's wait estimate in seconds, or null when absent.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class StoreEstimatedWaitTimeResponse(
    @g_2(name = "estimatedWaitTimeSeconds") val estimatedWaitTimeSeconds: Long?,
)
