package com.dalnotec.template.core.network.request.auth

import com.squareup.moshi.Json as g_2

/**
 * Represents the payload required to refresh the access token.
 */
data class RefreshTokenRequest(
    @g_2(name = "grantType")
    val grantType: String,

    @g_2(name = "refreshToken")
    val refreshToken: String
)
