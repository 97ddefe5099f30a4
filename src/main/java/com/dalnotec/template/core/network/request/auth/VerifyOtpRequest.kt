/*
 * Bundles grant type, assertion, username and OTP as required strings, each mapped to its JSON key
 * by Moshi.
 */
package com.dalnotec.template.core.network.request.auth

import com.squareup.moshi.Json as g_2

data class VerifyOtpRequest(
    @g_2(name = "grantType")
    val grantType: String,
    @g_2(name = "assertion")
    val assertion: String,
    @g_2(name = "username")
    val username: String,
    @g_2(name = "otp")
    val otp: String,
)
