package com.dalnotec.template.core.model

import com.squareup.moshi.Json as ApiName

/** How an account signs in: with a password, or with a one-time code sent by e-mail. */
enum class AuthMethod {
    @ApiName(name = "emailPassword")
    EMAIL_PASSWORD,

    @ApiName(name = "emailOtp")
    EMAIL_OTP,
}
