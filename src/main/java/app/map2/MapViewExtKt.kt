/*
 * Extensions and a composable that run a MapLibre map inside Compose. rememberMapViewWithLifecycle
 * keeps one MapView per composition and forwards each lifecycle event of the current owner to it
 * through an observer that is removed when the effect leaves. The map helpers place markers and
 * fit the camera to them, animate to a device location, and activate the location component. The
 * location helpers log any RuntimeException and hand it to onError instead of letting it escape.
 */
package app.map2

import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import logging.AppLogger
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/**
 * Replaces every annotation on the map with the given markers. With zoomToFit the camera jumps,
 * without animation, to a position built from only the target and zoom of the camera that frames
 * all marker positions.
 */
internal fun MapLibreMap.fitMarkers(markerOptionsList: List<MarkerOptions>, zoomToFit: Boolean = false) {
    // Removes earlier markers first, so repeated calls do not stack duplicates on the map.
    clear()
    val latLngs = markerOptionsList.map { it.position }
    addMarkers(markerOptionsList)

    if (zoomToFit) {
        // If getCameraForLatLngBounds returns null, the camera is left unchanged.
        getCameraForLatLngBounds(LatLngBounds.fromLatLngs(latLngs))?.let { mapCameraPositionBuilder ->
            cameraPosition =
                CameraPosition.Builder()
                    .target(mapCameraPositionBuilder.target).zoom(mapCameraPositionBuilder.zoom)
                    .build()
        }
    }
}

/** The map position of a device location. */
fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/**
 * Does nothing for a null location. Without zoom only the target changes and the current zoom is
 * kept. With a zoom such as 15.0, the camera animates to that target at that zoom level.
 */
internal fun MapLibreMap.moveCameraToLocation(location: Location?, zoom: Double? = null) {
    location?.let {
        val latLng = LatLng(it.latitude, it.longitude)
        val cameraFactory = if (zoom == null) {
            CameraUpdateFactory.newLatLng(latLng)
        } else {
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(latLng)
                    .zoom(zoom)
                    .build()
            )
        }
        animateCamera(cameraFactory)
    }
}

/**
 * Animates to the location component's last known fix at zoom 15.0. Yields null when there is no
 * fix and Unit otherwise, including after a RuntimeException, which is logged and passed to
 * onError instead of propagating.
 */
internal fun MapLibreMap.centerOnLastKnownLocation(onError: (RuntimeException) -> Unit): Unit? =
    try {
        locationComponent.lastKnownLocation
            ?.let { moveCameraToLocation(it, 15.0) }
    } catch (e: RuntimeException) {
        AppLogger.d(e)
        onError(e)
    }

internal fun MapLibreMap.enableLocationComponent(
    context: Context,
    style: Style,
    location: Location?,
    onError: (RuntimeException) -> Unit,
): Unit? =
    try {
        val locationComponentOptions = LocationComponentOptions
            .builder(context)
            .enableStaleState(false)
            .build()

        // The default location engine is asked for updates every 1000 ms and accepts them as often
        // as every 500 ms.
        val locationComponentActivationOption = LocationComponentActivationOptions
            .builder(context, style)
            .locationComponentOptions(locationComponentOptions)
            .useDefaultLocationEngine(true)
            .locationEngineRequest(
                LocationEngineRequest.Builder(1000L)
                    .setFastestInterval(500L)
                    .setPriority(0)
                    .build(),
            )
            .build()

        // Activation comes first because the component's other properties cannot be used until it
        // is activated. TRACKING keeps the camera following the user, and COMPASS draws the
        // heading.
        with(locationComponent) {
            activateLocationComponent(locationComponentActivationOption)
            isLocationComponentEnabled = true
            cameraMode = CameraMode.TRACKING
            renderMode = RenderMode.COMPASS
            // A supplied location is pushed at once, so the puck appears before the engine's first
            // update arrives.
            location?.let {
                forceLocationUpdate(location)
            }
        }
    } catch (e: RuntimeException) {
        AppLogger.d(e)
        onError(e)
    }

/**
 * Maps each lifecycle event to the MapView method of the same name. onCreate receives a new empty
 * Bundle, so no saved map state is restored.
 */
private fun createLifecycleObserver(mapView: MapView) = LifecycleEventObserver { _, event ->
    when (event) {
        Lifecycle.Event.ON_CREATE -> mapView.onCreate(Bundle())
        Lifecycle.Event.ON_START -> mapView.onStart()
        Lifecycle.Event.ON_RESUME -> mapView.onResume()
        Lifecycle.Event.ON_PAUSE -> mapView.onPause()
        Lifecycle.Event.ON_STOP -> mapView.onStop()
        Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
        Lifecycle.Event.ON_ANY -> throw IllegalStateException()
    }
}

/**
 * Adding the observer makes Lifecycle replay the events up to its current state, so a MapView
 * registered while the owner is already resumed still gets onCreate, onStart and onResume. The
 * returned result removes the observer on dispose.
 */
private fun registerLifecycleObserver(
    mapView: MapView,
    lifecycle: Lifecycle,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val observer = createLifecycleObserver(mapView)
    lifecycle.addObserver(observer)
    return LifecycleDisposable(lifecycle, observer)
}

@Composable
internal fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    // MapLibre has to be initialised with the application context before any MapView is
    // constructed.
    MapLibre.getInstance(context.applicationContext)
    // Keeps the same MapView across recompositions
    val mapView = remember {
        MapView(context)
    }
    // Makes MapView follow the lifecycle of the current LifecycleOwner
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and mapView: if the owner's lifecycle changes, the old observer is
    // removed and a new one is registered on the new lifecycle.
    DisposableEffect(lifecycle, mapView) {
        registerLifecycleObserver(mapView, lifecycle, this)
    }

    return mapView
}
