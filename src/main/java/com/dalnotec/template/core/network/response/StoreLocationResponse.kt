/*
 * Holds a store's address and country text, each null when missing.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class StoreLocationResponse(
    @g_2(name = "address") val address: String?,
    @g_2(name = "country") val country: String?,
)
