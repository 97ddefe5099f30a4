/*
 * Wraps the location repository's location stream in a time limit and passes deepRetry through.
 */
package app.usecase

import android.location.Location
import app.repository.LocationRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.timeout
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

class TimeoutUseCase(private val repository: LocationRepository) {

    @OptIn(ExperimentalTime::class, ExperimentalCoroutinesApi::class)
    fun executeWithTimeout(timeOut: Long, deepRetry: Boolean = false): Flow<Location> =
        repository.observeLocation(deepRetry).timeout(timeOut.toDuration(DurationUnit.MILLISECONDS))
}
