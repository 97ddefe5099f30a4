/*
 * Each auth call is wrapped in createFlow, so nothing reaches the network until the returned flow
 * is collected. Form models are converted into request bodies by mapper functions, and responses
 * are mapped back into core models. The client id, and for OTP verification and token revocation
 * the client secret, come from the shared apiConfig. Registration, OTP and verification calls go
 * through the StoreApi instance. signIn is the only method that uses the ShopApi instance, where
 * it calls revokeOAuthToken.
 */
package app.data.repository

import app.dispatch.ApiConfig
import app.repository.AuthRepository
import app.util.createFlow
import app.mapper.toRegisterAsGuestRequest
import app.mapper.toRegisterWithEmailRequest
import app.mapper.toVerifyOtpRequest
import app.mapper2.toOAuthTokenModel
import app.mapper2.toRegistrationSubmissionUserModel
import app.mapper2.toResendOtpModel
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import com.dalnotec.template.core.model.auth.RegisterAsGuestFormModel
import com.dalnotec.template.core.model.auth.RegisterWithEmailFormModel
import com.dalnotec.template.core.model.RegistrationSubmissionUserModel
import com.dalnotec.template.core.model.ResendOtpModel
import com.dalnotec.template.core.model.auth.VerifyOtpFormModel
import com.dalnotec.template.core.network.request.auth.ResendOtpRequest
import kotlinx.coroutines.flow.Flow
import network.api.ShopApi
import network.api.StoreApi

class AuthRepositoryImpl(
    private val apiService: StoreApi,
    private val authorizedApiService: ShopApi,
    private val apiConfig: ApiConfig
) : AuthRepository {

    override fun verifyOtp(verifyOtpFormModel: VerifyOtpFormModel): Flow<OAuthTokenModel?> =
        createFlow {
            val response = apiService.verifyOtp(
                apiConfig.clientId,
                apiConfig.clientSecret,
                verifyOtpFormModel.toVerifyOtpRequest()
            )

            // The mapped token may be null.
            response.toOAuthTokenModel()
        }


    override fun registerWithEmail(formModel: RegisterWithEmailFormModel): Flow<RegistrationSubmissionUserModel?> =
        createFlow {
            // The auth method follows the form's subtype: a Password form sends EMAIL_PASSWORD,
            // and every other subtype sends EMAIL_OTP.
            val response = apiService.registerWithEmail(
                apiConfig.clientId,
                if (formModel is RegisterWithEmailFormModel.Password) AuthMethod.EMAIL_PASSWORD else AuthMethod.EMAIL_OTP,
                formModel.toRegisterWithEmailRequest()
            )

            response.toRegistrationSubmissionUserModel()
        }


    override fun registerAsGuest(formModel: RegisterAsGuestFormModel): Flow<Unit> =
        createFlow {
            // Guest registration always sends EMAIL_PASSWORD whatever the form holds, and the API
            // call's result becomes the flow's value with no mapping.
            apiService.registerAsGuest(
                apiConfig.clientId,
                AuthMethod.EMAIL_PASSWORD,
                formModel.toRegisterAsGuestRequest()
            )
        }


    override fun resendOtp(username: String): Flow<ResendOtpModel?> =
        createFlow {
            // Only the client id is sent here, without the secret, and the request body carries
            // nothing but the username.
            val response = apiService.resendOtp(
                apiConfig.clientId,
                ResendOtpRequest(username)
            )

            response.toResendOtpModel()
        }


    override fun signIn(username: String?): Flow<Unit> =
        createFlow {
            // The username is passed through as given, so a null username reaches revokeOAuthToken
            // unchanged.
            return@createFlow authorizedApiService.revokeOAuthToken(
                username,
                apiConfig.clientId,
                apiConfig.clientSecret
            )
        }
}
