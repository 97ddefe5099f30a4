/*
 * Keeps auth tokens in a proto DataStore and converts them to and from AuthStatus.
 * observeAuthStatus turns each stored TokenData into Anonymous, AsGuest or AsUser, and
 * saveAuthStatus builds a TokenData from a status and replaces the stored value with it. Both
 * methods share only the DataStore, so a save is seen by any active observer on its next emission.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import app.datastore.AuthTokenProto
import app.repository.AuthPreferencesRepository
import logging.AppLogger
import com.dalnotec.template.core.model.AuthStatus
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class AuthPreferencesRepositoryImpl(
    private val authPreferencesDataStore: DataStore<AuthTokenProto.TokenData>
) : AuthPreferencesRepository {

    override fun observeAuthStatus(): Flow<AuthStatus> {
        return authPreferencesDataStore.data
            .catch { exception ->
                if (exception is IOException)
                    // A read IOException becomes the default instance, which the map below turns
                    // into Anonymous, so observers keep receiving values; any other error is
                    // logged and rethrown.
                    emit(AuthTokenProto.TokenData.getDefaultInstance())
                else {
                    AppLogger.e(exception)
                    throw exception
                }
            }
            .map { tokens ->
                if (tokens.accessToken.isEmpty() &&
                    tokens.tokenType.isEmpty() &&
                    tokens.expiresAt == 0L &&
                    tokens.refreshToken.isEmpty() &&
                    tokens.idToken.isEmpty()
                )
                    // Anonymous requires all five token fields at their defaults; if only
                    // refreshToken is set, the result is still an authenticated status.
                    AuthStatus.Anonymous
                else if (tokens.isGuest == true)
                    AuthStatus.Authenticated.AsGuest(
                        tokens.accessToken.orEmpty(),
                        tokens.tokenType,
                        tokens.expiresAt,
                        tokens.refreshToken.orEmpty(),
                        tokens.idToken
                    )
                else
                    AuthStatus.Authenticated.AsUser(
                        tokens.accessToken.orEmpty(),
                        tokens.tokenType,
                        tokens.expiresAt,
                        tokens.refreshToken.orEmpty(),
                        tokens.idToken
                    )
            }
    }

    /**
     * The write runs only when the returned flow is collected, and Unit is emitted once after
     * updateData completes.
     */
    override fun saveAuthStatus(authStatus: AuthStatus): Flow<Unit> = flow {
        val newTokenData =
            if (authStatus is AuthStatus.Authenticated)
                AuthTokenProto.TokenData
                    .newBuilder()
                    .setAccessToken(authStatus.accessToken)
                    .setTokenType(authStatus.tokenType.orEmpty())
                    .setExpiresAt(authStatus.expiresAt ?: 0)
                    .setRefreshToken(authStatus.refreshToken.orEmpty())
                    .setIdToken(authStatus.idToken.orEmpty())
                    .setGuest(authStatus is AuthStatus.Authenticated.AsGuest)
                    .build()
            else
                AuthTokenProto.TokenData.getDefaultInstance()
        authPreferencesDataStore.updateData {
            newTokenData
        }
        emit(Unit)
    }.catch { ex ->
        AppLogger.e(ex)
        // Rethrowing after logging lets the collector still see the failure.
        throw ex
    }
}
