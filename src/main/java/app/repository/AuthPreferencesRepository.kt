package app.repository

import com.dalnotec.template.core.model.AuthStatus
import kotlinx.coroutines.flow.Flow

interface AuthPreferencesRepository {
    fun observeAuthStatus(): Flow<AuthStatus>

    fun saveAuthStatus(authStatus: AuthStatus): Flow<Unit>
}
