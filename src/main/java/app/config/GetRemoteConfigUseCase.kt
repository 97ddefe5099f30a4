package app.config

import app.repository.ConfigurationRepository
import com.dalnotec.template.core.model.RemoteConfigModel
import kotlinx.coroutines.flow.Flow

class GetRemoteConfigUseCase(
    private val repository: ConfigurationRepository,
) {
    /**
     * The remote config once it is fetched (or the defaults when the fetch fails), without
     * listening for later updates.
     */
    operator fun invoke(): Flow<RemoteConfigModel> = repository.getRemoteFlag(false)
}
