package com.dalnotec.template.core.model.extension

import android.location.Location

/**
 * A Location at the given coordinates, or null when either one is missing.
 */
fun createLocationFromLatLong(latitude: Double?, longitude: Double?): Location? {
    if (latitude == null || longitude == null) return null
    return Location("").apply {
        this.latitude = latitude
        this.longitude = longitude
    }
}
