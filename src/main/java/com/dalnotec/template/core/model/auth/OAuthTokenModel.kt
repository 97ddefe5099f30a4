package com.dalnotec.template.core.model.auth

/**
 * holds the access token response for any OAuth flow.
 */
data class OAuthTokenModel(
    val accessToken: String?,
    val tokenType: String?,
    val expiresIn: Int?,
    val refreshToken: String?,
    val idToken: String?,
)
