/*
 * Passes the repository's auth status flow straight through, with no mapping, filtering or caching
 * of its own.
 */
package app.usecase

import com.dalnotec.template.core.model.AuthStatus
import kotlinx.coroutines.flow.Flow
import app.repository.AuthPreferencesRepository

public class GetAuthStatusUseCase(
    private val authPreferencesRepository: AuthPreferencesRepository,
) {
    public fun observe(): Flow<AuthStatus> {
        return authPreferencesRepository.observeAuthStatus()
    }
}
