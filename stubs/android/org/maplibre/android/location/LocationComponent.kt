// Stand-in for MapLibre's user-location layer (org.maplibre.android.location: LocationComponent and
// its options): keeps the last location it is given or, with the default engine, reads the last
// known one from Android's LocationManager, and moves the camera to it while it tracks.
package org.maplibre.android.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

class LocationComponent internal constructor(private val map: MapLibreMap) {

    private var options: LocationComponentActivationOptions? = null
    private var forcedLocation: Location? = null

    /**
     * This is a plain flag here; the library throws when the component is enabled before
     * activateLocationComponent has run.
     */
    var isLocationComponentEnabled = false

    var cameraMode = CameraMode.NONE

    var renderMode = RenderMode.NORMAL

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        this.options = options
    }

    fun forceLocationUpdate(location: Location?) {
        forcedLocation = location ?: return
        if (isLocationComponentEnabled && cameraMode != CameraMode.NONE) {
            map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
        }
    }

    /**
     * This gives null before activation or without the default engine; the library throws before
     * activation, and otherwise gives the last location the component received.
     */
    val lastKnownLocation: Location?
        @SuppressLint("MissingPermission")
        get() {
            forcedLocation?.let { return it }
            val activation = options?.takeIf { it.useDefaultLocationEngine } ?: return null
            val manager = activation.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return manager.getProviders(true)
                .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
                .maxByOrNull { it.time }
        }
}

class LocationComponentOptions private constructor(val enableStaleState: Boolean, val foregroundDrawable: Int) {

    class Builder internal constructor() {
        private var enableStaleState = true
        private var foregroundDrawable = 0

        fun enableStaleState(enabled: Boolean) = apply { enableStaleState = enabled }

        fun foregroundDrawable(drawableRes: Int) = apply { foregroundDrawable = drawableRes }

        fun build() = LocationComponentOptions(enableStaleState, foregroundDrawable)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()
    }
}

class LocationComponentActivationOptions private constructor(
    val context: Context,
    val style: Style,
    val locationComponentOptions: LocationComponentOptions?,
    val useDefaultLocationEngine: Boolean,
    val locationEngineRequest: LocationEngineRequest?,
) {

    class Builder internal constructor(private val context: Context, private val style: Style) {
        private var locationComponentOptions: LocationComponentOptions? = null
        private var useDefaultLocationEngine = true
        private var locationEngineRequest: LocationEngineRequest? = null

        fun locationComponentOptions(options: LocationComponentOptions) =
            apply { locationComponentOptions = options }

        fun useDefaultLocationEngine(use: Boolean) = apply { useDefaultLocationEngine = use }

        fun locationEngineRequest(request: LocationEngineRequest) = apply { locationEngineRequest = request }

        fun build() = LocationComponentActivationOptions(
            context, style, locationComponentOptions, useDefaultLocationEngine, locationEngineRequest,
        )
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder(context, style)
    }
}
