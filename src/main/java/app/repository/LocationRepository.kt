/*
 * Declares the device location stream and a stored location-updates flag, which has its own flow.
 */
package app.repository

import android.location.Location
import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    fun observeLocation(useLocationUpdates: Boolean): Flow<Location>

    fun setLocationUpdates(state: Boolean): Flow<Unit>

    fun observeLocationUpdates(): Flow<Boolean>
}
