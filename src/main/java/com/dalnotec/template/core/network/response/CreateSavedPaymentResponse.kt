/*
 * Holds the bindUrl and verificationUrl returned when a saved payment is created; either may be
 * null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class CreateSavedPaymentResponse(
    @g_2(name = "bindUrl") val bindUrl: String?,
    @g_2(name = "verificationUrl") val verificationUrl: String?
)
