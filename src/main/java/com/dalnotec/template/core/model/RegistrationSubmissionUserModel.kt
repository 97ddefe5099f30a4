/*
 * Carries a registering user's email, verification flag, OTP token and reference code.
 */
package com.dalnotec.template.core.model

data class RegistrationSubmissionUserModel(
    val email: String?,
    val isEmailVerified: Boolean?,
    val otpToken: String?,
    val referenceCode: String?
)
