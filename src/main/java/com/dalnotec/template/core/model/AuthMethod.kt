package com.dalnotec.template.core.model

enum class AuthMethod {
    EMAIL_PASSWORD,
    EMAIL_OTP,
}
