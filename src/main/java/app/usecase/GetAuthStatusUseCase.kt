package app.usecase

import com.dalnotec.template.core.model.AuthPreferences
import kotlinx.coroutines.flow.Flow
import repositories.AuthPreferencesRepository

public class GetAuthStatusUseCase(
    private val authPreferencesRepository: AuthPreferencesRepository,
) {
    /**
     * Unlike AppPreferencesUseCase, this flow passes on every emission from the repository.
     */
    public fun observe(): Flow<AuthPreferences?> {
        return authPreferencesRepository.observe()
    }
}
