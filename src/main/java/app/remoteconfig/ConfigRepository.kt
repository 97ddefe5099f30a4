/*
 * Declares one method that yields ConfigState as a Flow and takes a listen flag.
 */
package app.remoteconfig

import app.config.ConfigState
import kotlinx.coroutines.flow.Flow

interface ConfigRepository {
    fun observeConfig(listen: Boolean): Flow<ConfigState>
}
