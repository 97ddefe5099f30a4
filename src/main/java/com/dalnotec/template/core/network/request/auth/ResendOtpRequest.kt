/*
 * Wraps a single username string that Moshi writes under the username key.
 */
package com.dalnotec.template.core.network.request.auth

import com.squareup.moshi.Json as g_2

data class ResendOtpRequest(
    @g_2(name = "username")
    val username: String
)
