// Stand-in for MapLibre's geometry types (org.maplibre.android.geometry: LatLng, LatLngBounds,
// VisibleRegion), with the members the app calls.
package org.maplibre.android.geometry

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * There is no range check here, whereas the library's LatLng throws for a latitude outside -90 to
 * 90.
 */
@Parcelize
data class LatLng(var latitude: Double = 0.0, var longitude: Double = 0.0) : Parcelable

class LatLngBounds(
    @JvmField val latitudeNorth: Double,
    @JvmField val longitudeEast: Double,
    @JvmField val latitudeSouth: Double,
    @JvmField val longitudeWest: Double,
) {
    val center: LatLng
        get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)

    companion object {
        @JvmStatic
        fun fromLatLngs(latLngs: List<LatLng?>): LatLngBounds = latLngs.filterNotNull().let { points ->
            LatLngBounds(
                points.maxOf { it.latitude },
                points.maxOf { it.longitude },
                points.minOf { it.latitude },
                points.minOf { it.longitude },
            )
        }
    }
}

class VisibleRegion(@JvmField val latLngBounds: LatLngBounds)
