/*
 * Turns the fused location provider's Task callbacks into one-shot flows with callbackFlow.
 * observeLocation either tries the last known location and falls back to a fresh high-accuracy
 * fix, or asks only for a fresh fix. A shared flow separately passes boolean toggles from
 * setLocationUpdates to collectors of observeLocationUpdates.
 */
package app.data.repository

import android.location.Location
import app.repository.LocationRepository
import logging.AppLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class LocationRepositoryImpl(
    private val fusedLocationClient: FusedLocationProviderClient,
): LocationRepository {

    /**
     * There is no replay, so a value emitted while nothing collects is dropped, and late
     * collectors see only later values.
     */
    private val locationUpdates = MutableSharedFlow<Boolean>()

    private fun currentLocationFlow() = callbackFlow {

        //access current location.
        fusedLocationClient
            .getCurrentLocation(
                PRIORITY_HIGH_ACCURACY,
                CancellationTokenSource().token
            )
            .addOnSuccessListener {
                // Sends the single result, which can be null, then closes so the flow completes
                // after one value.
                trySendBlocking(it)
                close()
            }
            .addOnFailureListener {
                // The failure ends the flow with this exception, which reaches the catch in
                // observeLocation.
                close(it)
            }
            .addOnCanceledListener {
                cancel()
            }

        // Keeps the callbackFlow open until one of the Task listeners closes or cancels it.
        awaitClose {
            close()
        }
    }

    private fun lastLocationFlow() = callbackFlow {

        //access last recorded location.
        fusedLocationClient.lastLocation
            .addOnSuccessListener {
                trySendBlocking(it)
                close()
            }
            .addOnFailureListener {
                close(it)
            }
            .addOnCanceledListener {
                cancel()
            }

        awaitClose {
            close()
        }
    }

    override fun observeLocation(
        useLocationUpdates: Boolean
    ): Flow<Location> {

        val locationFlow = when {
            useLocationUpdates -> {
                // When the last known location is null, a fresh fix is requested; otherwise it is
                // emitted directly.
                lastLocationFlow().flatMapConcat { location ->

                    if (location == null) {
                        currentLocationFlow()
                    } else {
                        flowOf(location)
                    }
                }
            }
            else -> currentLocationFlow()
        }

        // Logs the error and rethrows it, so collectors still receive the failure.
        return locationFlow.catch {error ->
            AppLogger.e(error)
            throw error
        }
    }

    /**
     * The flow is cold, so the toggle is emitted only when the returned flow is collected.
     */
    override fun setLocationUpdates(state: Boolean): Flow<Unit> = flow {
        locationUpdates.emit(state)
    }

    override fun observeLocationUpdates() = locationUpdates.asSharedFlow()

}
