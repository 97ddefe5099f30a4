/*
 * Turns three authentication responses into their models by copying fields: registration
 * submission, OTP resend and OAuth token. Each function stands alone and calls no other.
 */
package app.mapper2

import com.dalnotec.template.core.model.RegistrationSubmissionUserModel
import com.dalnotec.template.core.model.ResendOtpModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import com.dalnotec.template.core.network.response.auth.OAuthTokenResponse
import com.dalnotec.template.core.network.response.auth.RegistrationSubmissionResponse
import com.dalnotec.template.core.network.response.auth.ResendOtpResponse

/**
 * Email and verification flag come from the nested user object. If user is null, both are null,
 * while the OTP token and reference code are still copied.
 */
fun RegistrationSubmissionResponse.toRegistrationSubmissionUserModel(): RegistrationSubmissionUserModel =
    RegistrationSubmissionUserModel(
        email = user?.email,
        isEmailVerified = user?.isEmailVerified,
        otpToken = otpToken,
        referenceCode = referenceCode,
    )

fun ResendOtpResponse.toResendOtpModel(): ResendOtpModel =
    ResendOtpModel(
        otpToken = otpToken,
        referenceCode = referenceCode,
    )

fun OAuthTokenResponse.toOAuthTokenModel(): OAuthTokenModel =
    OAuthTokenModel(
        accessToken = accessToken,
        tokenType = tokenType,
        expiresIn = expiresIn,
        refreshToken = refreshToken,
        idToken = idToken,
    )
