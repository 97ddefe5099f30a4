// Stand-in for MapLibre's map UI settings and projection (org.maplibre.android.maps.UiSettings,
// Projection): the settings are kept; the projection derives the visible region from the camera.
package org.maplibre.android.maps

import kotlin.math.pow
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.geometry.VisibleRegion

class UiSettings internal constructor() {
    var isAttributionEnabled = true
    var isLogoEnabled = true
    var isRotateGesturesEnabled = true
    var isQuickZoomGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isZoomGesturesEnabled = true

    fun setAllGesturesEnabled(enabled: Boolean) {
        isRotateGesturesEnabled = enabled
        isQuickZoomGesturesEnabled = enabled
        isScrollGesturesEnabled = enabled
        isZoomGesturesEnabled = enabled
    }
}

class Projection internal constructor(private val map: MapLibreMap) {

    /**
     * At zoom z the world's 360 degrees span 256 * 2^z pixels.
     */
    val visibleRegion: VisibleRegion
        get() {
            val camera = map.cameraPosition
            val center = camera.target ?: LatLng()
            val degreesPerPixel = 360.0 / (256.0 * 2.0.pow(camera.zoom))
            val halfWidth = map.viewWidth() * degreesPerPixel / 2
            val halfHeight = map.viewHeight() * degreesPerPixel / 2
            return VisibleRegion(
                LatLngBounds(
                    center.latitude + halfHeight,
                    center.longitude + halfWidth,
                    center.latitude - halfHeight,
                    center.longitude - halfWidth,
                )
            )
        }
}
