/*
 * Moshi model for a JSON body carrying one nullable address object.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class AddressDetailResponse(
    @g_2(name = "address")
    val address: AddressResponse?,
)
