package app.auth

import android.os.Parcelable
import com.dalnotec.template.core.model.AuthStatus
import kotlinx.parcelize.Parcelize

/**
 * Where the OTP verification was started from. Login and registration carry the authenticated
 * status once the code is verified, so the profile-creation-failed screen can retry with it.
 */
sealed class VerifyOtpSource : Parcelable {

    open val authenticated: AuthStatus.Authenticated? get() = null

    sealed class Source : VerifyOtpSource() {

        @Parcelize
        data class Login(override val authenticated: AuthStatus.Authenticated? = null) : Source() {
            fun withAuthenticated(authStatus: AuthStatus.Authenticated) = copy(authenticated = authStatus)
        }

        @Parcelize
        data class Register(override val authenticated: AuthStatus.Authenticated? = null) : Source() {
            fun withAuthenticated(authStatus: AuthStatus.Authenticated) = copy(authenticated = authStatus)
        }
    }

    sealed class Email : VerifyOtpSource() {

        @Parcelize
        data object Resend : Email()
    }

    @Parcelize
    data object Other : VerifyOtpSource()
}
