/*
 * Declares the sign-in and registration calls: OTP verification, email and guest registration, OTP
 * resend and sign-in. The component builds it from StoreApi, ShopApi and ApiConfig.
 */
package app.repository

import com.dalnotec.template.core.model.RegistrationSubmissionUserModel
import com.dalnotec.template.core.model.ResendOtpModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import com.dalnotec.template.core.model.auth.RegisterAsGuestFormModel
import com.dalnotec.template.core.model.auth.RegisterWithEmailFormModel
import com.dalnotec.template.core.model.auth.VerifyOtpFormModel
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    /**
     * The element type is nullable, so a caller must handle a verification that yields no token.
     */
    fun verifyOtp(verifyOtpFormModel: VerifyOtpFormModel): Flow<OAuthTokenModel?>

    fun registerWithEmail(formModel: RegisterWithEmailFormModel): Flow<RegistrationSubmissionUserModel?>

    fun registerAsGuest(formModel: RegisterAsGuestFormModel): Flow<Unit>

    fun resendOtp(username: String): Flow<ResendOtpModel?>

    fun signIn(username: String?): Flow<Unit>
}
