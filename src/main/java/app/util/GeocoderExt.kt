/*
 * Location helpers. One measures the distance to optional coordinates. The other suspends until
 * reverse geocoding yields the first address's country code. On API 33 and later the lookup is
 * asynchronous through a listener. Older versions use the blocking call on the calling coroutine's
 * thread. Geocoder errors and the two caught exception types resume with null.
 */
package app.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import java.io.IOException
import logging.AppLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns null whenever createLocationFromLatLong yields no Location. Otherwise it returns
 * distanceTo widened to Double.
 */
fun Location.distanceMeters(lat: Double?, lng: Double?): Double? {
    return createLocationFromLatLong(lat, lng)?.let {
        distanceTo(it).toDouble()
    }
}

suspend fun Location.reverseGeocodeCountryCode(context: Context): String? = suspendCancellableCoroutine { continuation ->
    val geocoder = Geocoder(context)
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requests at most one result. The continuation is resumed from whichever listener
            // callback fires.
            geocoder.getFromLocation(latitude, longitude, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    continuation.resume(addresses.firstOrNull()?.countryCode)
                }

                override fun onError(errorMessage: String?) {
                    continuation.resume(null)
                }
            })
        } else {
            // The deprecated synchronous overload blocks this thread until the lookup returns and
            // may return null.
            val mutableAddresses = geocoder.getFromLocation(latitude, longitude, 1)
            continuation.resume(mutableAddresses?.firstOrNull()?.countryCode)
        }
    } catch (e: IllegalArgumentException) {
        AppLogger.d(e)
        continuation.resume(null)
    } catch (e: IOException) {
        AppLogger.d(e)
        continuation.resume(null)
    }
}
