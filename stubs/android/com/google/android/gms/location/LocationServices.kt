// Stand-in for the fused location provider of Google Play services (com.google.android.gms.location:
// LocationServices, FusedLocationProviderClient, SettingsClient, LocationRequest, Priority and the
// settings request/response): a device service that the JVM lacks. It hands on to Android's
// LocationManager, whose providers and locations the start and the tests set, and answers with
// play-services-tasks Tasks.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

private fun Context.locationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

/**
 * High accuracy asks GPS first; every other priority asks the network provider first.
 */
private fun LocationManager.providerFor(priority: Int): String? =
    (if (priority == Priority.PRIORITY_HIGH_ACCURACY) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    else listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER))
        .firstOrNull { isProviderEnabled(it) }

class FusedLocationProviderClient internal constructor(context: Context) {

    private val manager = context.locationManager()

    /**
     * The newest last known location of the enabled providers; null when there is none.
     */
    val lastLocation: Task<Location>
        @SuppressLint("MissingPermission")
        get() = try {
            Tasks.forResult(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    /**
     * Completes with the next location of the provider that fits the priority, or with null when no
     * provider is enabled. Cancelling the token cancels the task and stops listening.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location> {
        val provider = manager.providerFor(priority) ?: return Tasks.forResult(null)
        val source = cancellationToken?.let { TaskCompletionSource<Location>(it) } ?: TaskCompletionSource()
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                source.trySetResult(location)
            }
        }
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            return Tasks.forException(e)
        }
        cancellationToken?.onCanceledRequested { manager.removeUpdates(listener) }
        return source.task
    }
}

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    const val PRIORITY_LOW_POWER = 104
    const val PRIORITY_PASSIVE = 105
}

class LocationRequest private constructor(val priority: Int, val intervalMillis: Long) {

    class Builder(private val priority: Int, private val intervalMillis: Long) {
        fun build() = LocationRequest(priority, intervalMillis)
    }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {

    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor()

class SettingsClient internal constructor(private val context: Context) {

    /**
     * Succeeds when location is on and every request finds a provider for its priority; otherwise
     * fails with a resolvable exception whose resolution opens the device's location settings.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = context.locationManager()
        val satisfied = LocationManagerCompat.isLocationEnabled(manager) &&
            request.locationRequests.all { manager.providerFor(it.priority) != null }
        if (satisfied) return Tasks.forResult(LocationSettingsResponse())
        val resolution = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE,
        )
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution)))
    }
}
