package app.usecase

import com.dalnotec.template.core.model.AppPreferencesModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import app.repository.AppPreferencesRepository

public class AppPreferencesUseCase(
    private val appPreferencesRepository: AppPreferencesRepository,
) {
    /**
     * The returned flow completes after its first value, so later preference changes are not
     * delivered.
     */
    public fun observe(): Flow<AppPreferencesModel> {
        // Take only the first value from the repository's flow
        return appPreferencesRepository.appPreferences.take(1)
    }
}
