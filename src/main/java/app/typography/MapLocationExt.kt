/*
 * Turns on MapLibre's user-location layer with a sized marker, a high-accuracy default location
 * engine and a camera that follows the user. It then seeds the layer with a known location so the
 * marker shows before the engine's first fix.
 */
package app.typography

import android.content.Context
import android.location.Location
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

fun MapLibreMap.setupUserLocationTracking(
    context: Context,
    style: Style,
    userLocation: Location,
    markerSize: Int
) {
    val customLocationComponentOptions =
        LocationComponentOptions.builder(context)
            .enableStaleState(false)
            .foregroundDrawable(markerSize)
            .build()

    // Asks for updates about every 1000 ms and accepts them as often as every 500 ms.
    val locationEngineRequest = LocationEngineRequest.Builder(1000L)
        .setFastestInterval(500L)
        .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
        .build()

    val locationComponentActivationOptions =
        LocationComponentActivationOptions.builder(context, style)
            .locationComponentOptions(customLocationComponentOptions)
            .useDefaultLocationEngine(true)
            .locationEngineRequest(locationEngineRequest)
            .build()

    val locationComponent = locationComponent

    // Activation has to come before enabling the component and setting its camera and render
    // modes, because the component rejects those calls while inactive.
    locationComponent.activateLocationComponent(locationComponentActivationOptions)
    locationComponent.isLocationComponentEnabled = true
    locationComponent.cameraMode = CameraMode.TRACKING
    locationComponent.renderMode = RenderMode.COMPASS
    locationComponent.forceLocationUpdate(userLocation)
}
