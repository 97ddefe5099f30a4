/*
 * Pairs a username with an OTP string as one immutable value.
 */
package com.dalnotec.template.core.model.auth

data class VerifyOtpFormModel(
    val username: String,
    val otp: String
)
