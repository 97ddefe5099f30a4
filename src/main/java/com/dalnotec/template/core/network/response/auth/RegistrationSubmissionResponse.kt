/*
 * Moshi maps the registration submission JSON into these classes. Every field is nullable, so
 * absent keys arrive as null.
 */
package com.dalnotec.template.core.network.response.auth

import com.squareup.moshi.Json

data class RegistrationSubmissionResponse(
    @Json(name = "user") val user: User?,
    @Json(name = "otpToken") val otpToken: String?,
    @Json(name = "referenceCode") val referenceCode: String?,
) {
    /**
     * The JSON key emailVerified is read into isEmailVerified.
     */
    data class User(
        @Json(name = "email") val email: String?,
        @Json(name = "emailVerified") val isEmailVerified: Boolean?,
    )
}
