package helper

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import java.io.IOException

/**
 * Geocodes the text to the location of its first match; null when nothing matches or the geocoder
 * fails.
 */
@Suppress("DEPRECATION")
fun getLocationFromAddress(address: String, context: Context): Location? =
    try {
        Geocoder(context).getFromLocationName(address, 1)?.firstOrNull()
            ?.let { createLocationFromLatLong(it.latitude, it.longitude) }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
