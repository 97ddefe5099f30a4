/*
 * Carries name, email and password as four non-null strings that Moshi writes under the annotated
 * JSON keys.
 */
package com.dalnotec.template.core.network.request.auth

import com.squareup.moshi.Json as g_2

data class RegisterAsGuestRequest(
    @g_2(name = "firstName")
    val firstName: String,
    @g_2(name = "lastName")
    val lastName: String,
    @g_2(name = "email")
    val email: String,
    @g_2(name = "password")
    val password: String,
)
