package com.dalnotec.template.core.network.response.auth

import com.squareup.moshi.Json

/**
 * Response wrapper for OAuth token endpoint.
 */
data class OAuthTokenResponse(
    @Json(name = "accessToken") val accessToken: String?,
    @Json(name = "tokenType") val tokenType: String?,
    @Json(name = "expiresIn") val expiresIn: Int?,
    @Json(name = "refreshToken") val refreshToken: String?,
    @Json(name = "idToken") val idToken: String?
)
