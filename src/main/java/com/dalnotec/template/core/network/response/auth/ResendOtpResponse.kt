/*
 * Moshi maps the OTP resend JSON; both fields are nullable.
 */
package com.dalnotec.template.core.network.response.auth

import com.squareup.moshi.Json

data class ResendOtpResponse(
    @Json(name = "otpToken") val otpToken: String?,
    @Json(name = "referenceCode") val referenceCode: String?,
)
