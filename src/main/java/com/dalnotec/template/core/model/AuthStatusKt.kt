@file:JvmName("AuthStatusKt")

package com.dalnotec.template.core.model

import com.dalnotec.template.core.model.auth.OAuthTokenModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Convenience function to check if the user is authenticated.
 */
fun AuthStatus.isAuthenticated(): Boolean = this is AuthStatus.Authenticated

@get:JvmName("isAuthenticatedValue")
val AuthStatus.isAuthenticated: Boolean get() = isAuthenticated()


/**
 * Extension function to check if the user is authenticated as a guest.
 *
 * @return True if the user is authenticated as a guest, false otherwise.
 */
fun AuthStatus.isAuthenticatedAsGuest(): Boolean = this is AuthStatus.Authenticated.AsGuest

@get:JvmName("isAuthenticatedAsGuestValue")
val AuthStatus.isAuthenticatedAsGuest: Boolean get() = isAuthenticatedAsGuest()


/**
 * Extension function to check if the user is authenticated as a user.
 *
 * @return True if the user is authenticated as a user, false otherwise.
 */
fun AuthStatus.isAuthenticatedAsUser(): Boolean = this is AuthStatus.Authenticated.AsUser

@get:JvmName("isAuthenticatedAsUserValue")
val AuthStatus.isAuthenticatedAsUser: Boolean get() = isAuthenticatedAsUser()


/**
 * Extension function to convert [OAuthTokenModel] to [AuthStatus.Authenticated] status.
 * Calculates expiration time from expires_in if provided.
 *
 * @param isGuest Whether this authentication is for a guest user.
 * @return An [AuthStatus.Authenticated] status.
 */
fun OAuthTokenModel.toAuthenticatedStatus(isGuest: Boolean = false): AuthStatus.Authenticated {
    // Absolute expiry in epoch milliseconds, fixed at conversion time: expiresIn 3600 at now
    // 1,000,000 gives 4,600,000. A null expiresIn leaves expiresAt null.
    val expiresAt = expiresIn?.let {
        val now = Calendar.getInstance().timeInMillis
        now + TimeUnit.SECONDS.toMillis(it.toLong())
    }

    // A null accessToken or refreshToken becomes an empty string, while tokenType and idToken stay
    // null.
    return if (isGuest) {
        AuthStatus.Authenticated.AsGuest(
            accessToken = accessToken.orEmpty(),
            tokenType = tokenType,
            expiresAt = expiresAt,
            refreshToken = refreshToken.orEmpty(),
            idToken = idToken
        )
    } else {
        // The default isGuest of false gives AsUser.
        AuthStatus.Authenticated.AsUser(
            accessToken = accessToken.orEmpty(),
            tokenType = tokenType,
            expiresAt = expiresAt,
            refreshToken = refreshToken.orEmpty(),
            idToken = idToken
        )
    }
}
