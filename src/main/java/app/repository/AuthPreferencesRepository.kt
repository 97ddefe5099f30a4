package app.repository

import com.dalnotec.template.core.model.AuthStatus
import kotlinx.coroutines.flow.Flow

/**
 * The stored sign-in state and its tokens. Implemented by
 * [app.data.repository.AuthRepositoryImpl].
 */
interface AuthPreferencesRepository {
    fun observeAuthStatus(): Flow<AuthStatus>

    /** Stores [authStatus]; emits Unit once it is written. */
    fun saveAuthStatus(authStatus: AuthStatus): Flow<Unit>
}
