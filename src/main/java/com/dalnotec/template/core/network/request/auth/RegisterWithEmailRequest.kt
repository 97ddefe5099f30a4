/*
 * Holds sign-up details that Moshi maps to the JSON keys set by each annotation.
 */
package com.dalnotec.template.core.network.request.auth

import com.squareup.moshi.Json as g_2

/**
 * Password and phone may be null, and birthDate is kept as a plain string with no date parsing
 * here.
 */
data class RegisterWithEmailRequest(
    @g_2(name = "firstName")
    val firstName: String,
    @g_2(name = "lastName")
    val lastName: String,
    @g_2(name = "email")
    val email: String,
    @g_2(name = "password")
    val password: String?,
    @g_2(name = "birthDate")
    val birthDate: String,
    @g_2(name = "phone")
    val phone: String?,

    )
