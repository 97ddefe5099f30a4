package app.mapper

import app.util.format
import com.dalnotec.template.core.model.auth.GetGuestTokenFormModel
import com.dalnotec.template.core.model.auth.RegisterAsGuestFormModel
import com.dalnotec.template.core.model.auth.RegisterWithEmailFormModel
import com.dalnotec.template.core.model.auth.VerifyOtpFormModel
import com.dalnotec.template.core.network.request.auth.GetGuestTokenRequest
import com.dalnotec.template.core.network.request.auth.RefreshTokenRequest
import com.dalnotec.template.core.network.request.auth.RegisterAsGuestRequest
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest

/**
 * Mapper for [GetGuestTokenFormModel] to GetGuestTokenRequest.
 */
fun GetGuestTokenFormModel.toGetGuestTokenRequest(): GetGuestTokenRequest = GetGuestTokenRequest(
    grantType = "password",
    username = username,
    password = password,
)

/**
 * Mapper for a refresh token [String] to RefreshTokenRequest.
 */
fun String.toRefreshTokenRequest(): RefreshTokenRequest = RefreshTokenRequest(
    grantType = "refresh_token",
    refreshToken = this,
)

/**
 * Mapper for [RegisterAsGuestFormModel] to RegisterAsGuestRequest.
 */
fun RegisterAsGuestFormModel.toRegisterAsGuestRequest(): RegisterAsGuestRequest = RegisterAsGuestRequest(
    firstName = firstName,
    lastName = lastName,
    email = email,
    password = password,
)

/**
 * Mapper for [RegisterWithEmailFormModel] to RegisterWithEmailRequest.
 */
fun RegisterWithEmailFormModel.toRegisterWithEmailRequest(): RegisterWithEmailRequest = RegisterWithEmailRequest(
    firstName = firstName,
    lastName = lastName,
    email = email,
    password = when (this) {
        is RegisterWithEmailFormModel.Password -> password
        else -> null
    },
    birthDate = birthDate.format("yyyy-MM-dd"),
    phone = phone,
)

/**
 * Mapper for [VerifyOtpFormModel] to VerifyOtpRequest.
 */
fun VerifyOtpFormModel.toVerifyOtpRequest(): VerifyOtpRequest = VerifyOtpRequest(
    assertion = "assertion",
    grantType = "passwordless",
    username = username,
    otp = otp,
)
