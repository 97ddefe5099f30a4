/*
 * Carries a loyalty QR code string and its expiresIn value, parsed from JSON.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json

data class LoyaltyQrCodeResponse(
    @Json(name = "code")
    val code: String?,

    @Json(name = "expiresIn")
    val expiresIn: Int?
)
