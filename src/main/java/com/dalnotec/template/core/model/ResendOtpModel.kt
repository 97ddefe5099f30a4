/*
 * Pairs a nullable OTP token with its reference code.
 */
package com.dalnotec.template.core.model

data class ResendOtpModel(
    val otpToken: String?,
    val referenceCode: String?
)
