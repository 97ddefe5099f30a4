// Stand-in for MapLibre's camera types (org.maplibre.android.camera: CameraPosition, CameraUpdate,
// CameraUpdateFactory), with the members the app calls.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * A null target or a negative zoom, tilt or bearing means "unchanged" when the position is applied
 * as an update.
 */
class CameraPosition(
    @JvmField val target: LatLng?,
    @JvmField val zoom: Double,
    @JvmField val tilt: Double,
    @JvmField val bearing: Double,
) {
    class Builder() {
        private var target: LatLng? = null
        private var zoom = -1.0
        private var tilt = -1.0
        private var bearing = -1.0

        constructor(previous: CameraPosition) : this() {
            target = previous.target
            zoom = previous.zoom
            tilt = previous.tilt
            bearing = previous.bearing
        }

        fun target(target: LatLng?) = apply { this.target = target }
        fun zoom(zoom: Double) = apply { this.zoom = zoom }
        fun tilt(tilt: Double) = apply { this.tilt = tilt }
        fun bearing(bearing: Double) = apply { this.bearing = bearing }
        fun build() = CameraPosition(target, zoom, tilt, bearing)
    }
}

fun interface CameraUpdate {
    fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition
}

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition) = CameraUpdate { map ->
        val previous = map.cameraPosition
        CameraPosition(
            cameraPosition.target ?: previous.target,
            cameraPosition.zoom.takeIf { it >= 0 } ?: previous.zoom,
            cameraPosition.tilt.takeIf { it >= 0 } ?: previous.tilt,
            cameraPosition.bearing.takeIf { it >= 0 } ?: previous.bearing,
        )
    }

    @JvmStatic
    fun newLatLng(latLng: LatLng) = newCameraPosition(CameraPosition.Builder().target(latLng).build())
}
