package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the current authentication status of the user.
 * This hierarchy provides type-safe authentication state management
 * with distinct types for different authentication methods.
 *
 * Sealed class is used to:
 * - Enforce exhaustive when statements
 * - Provide clear type discrimination
 * - Allow different data structure per state
 * - Support guest/user distinction
 */
@Parcelize
sealed class AuthStatus : Parcelable {

    /**
     * Subclasses override every field and pass the same values here, so both views agree.
     */
    sealed class Authenticated(
        open val accessToken: String,
        open val tokenType: String?,
        open val expiresAt: Long?,
        open val refreshToken: String?,
        open val idToken: String?
    ) : AuthStatus() {

        /**
         * E.g. tokenType "Bearer" and accessToken "abc" give "Bearer abc".
         */
        val bearerToken: String
            get() = "${tokenType ?: "Bearer"} $accessToken"

        /**
         * Same fields as AsGuest; only the type differs, so equal tokens across the two types are
         * not equal.
         */
        @Parcelize
        data class AsUser(
            override val accessToken: String,
            override val tokenType: String?,
            override val expiresAt: Long?,
            override val refreshToken: String?,
            override val idToken: String?
        ) : Authenticated(accessToken, tokenType, expiresAt, refreshToken, idToken) {

        }

        @Parcelize
        data class AsGuest(
            override val accessToken: String,
            override val tokenType: String?,
            override val expiresAt: Long?,
            override val refreshToken: String?,
            override val idToken: String?
        ) : Authenticated(accessToken, tokenType, expiresAt, refreshToken, idToken) {

        }
    }


    @Parcelize
    data object Anonymous : AuthStatus() {

    }
}
