/*
 * Bundles grant type, username and password as non-null strings that Moshi writes under the
 * annotated JSON keys.
 */
package com.dalnotec.template.core.network.request.auth

import com.squareup.moshi.Json as g_2

data class GetGuestTokenRequest(
    @g_2(name = "grantType")
    val grantType: String,

    @g_2(name = "username")
    val username: String,

    @g_2(name = "password")
    val password: String,
)
