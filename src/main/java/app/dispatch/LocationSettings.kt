/*
 * Asks Google Play Services whether the device's location settings meet a high-accuracy request
 * and reports the result through one of three callbacks. When the user can fix the settings, the
 * resolution PendingIntent is wrapped in an IntentSenderRequest for the caller to pass to an
 * ActivityResultLauncher. requestSafely launches such a launcher and hands any
 * IllegalStateException to an optional callback instead of throwing it.
 */
package app.dispatch

import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityOptionsCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import logging.AppLogger

/**
 * Queries Google Play Services for device location settings
 */
internal fun checkLocationEnabled(
    context: Context,
    onEnabled: () -> Unit,
    onDisabled: (request: IntentSenderRequest) -> Unit,
    onError: (ex: Exception) -> Unit
) {
    // The request asks for high-accuracy updates at a 1000 ms interval, and it is only checked
    // against the settings here.
    val locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000L).build()
    val client: SettingsClient = LocationServices.getSettingsClient(context)
    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
    // The check runs asynchronously, so the callbacks run later through the listeners added below.
    val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

    task.addOnSuccessListener { onEnabled() }
    task.addOnFailureListener { e ->
        if (e is ResolvableApiException) {
            try {
                val resolvable = e as ResolvableApiException
                // This PendingIntent is what the caller launches to show that dialog.
                val pendingIntent: PendingIntent = resolvable.resolution
                onDisabled(
                    IntentSenderRequest.Builder(pendingIntent)
                        .build()
                )
            } catch (ex: IntentSender.SendIntentException) {
                AppLogger.d(ex)
                onError(ex)
            }
        } else {
            AppLogger.d(e)
            onError(e)
        }
    }
}

/**
 * Safely launches an [ActivityResultLauncher],
 * logging any [IllegalStateException] through [AppLogger].
 *
 * @param input Input passed to the launcher on launch.
 * @param options options of how the Activity should be started.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <I> ActivityResultLauncher<I>.requestSafely(
    input: I,
    options: ActivityOptionsCompat? = null,
    noinline onError: ((Throwable) -> Unit)? = null
) {
    // launch can throw IllegalStateException, for example when the launcher is not registered.
    // That exception is logged and passed to onError when one is given, and any other exception
    // still propagates.
    try {
        launch(input, options)
    } catch (e: IllegalStateException) {
        AppLogger.d(e)
        onError?.invoke(e)
    }
}
