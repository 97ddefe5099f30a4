/*
 * Moshi model for a JSON body whose addresses array may be null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class AddressListResponse(
    @g_2(name = "addresses")
    val addresses: List<AddressResponse>?,
)
