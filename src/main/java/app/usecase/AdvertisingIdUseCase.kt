/*
 * Turns the advertising ID lookup into a cold flow, so each collection runs the lookup again.
 */
package app.usecase

import advertising.AdIdSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class AdvertisingIdUseCase(
    private val advertisingIdClientWrapper: AdIdSource,
) {
    public fun observeAdvertisingId(): Flow<String?> = flow {
        try {
            val id = advertisingIdClientWrapper.getAdvertisingId()
            emit(id)
        } catch (e: Exception) {
            // Any exception from the lookup becomes a null ID instead of a flow error.
            emit(null)
        }
    }
}
