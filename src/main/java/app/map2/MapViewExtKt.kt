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
import lifecyclelocals.LocalLifecycleOwner
import locationengine.LocationUpdateRequest
import logging.AppLogger
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.f_2
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/**
 * The marker positions are read from the list before it is passed on, and the camera only moves
 * when zoomToFit is true. It is false by default.
 */
internal fun MapLibreMap.fitMarkers(markerOptionsList: List<f_2>, zoomToFit: Boolean = false) {
    o()
    val latLngs = markerOptionsList.map { it.k() }
    a(markerOptionsList)

    if (zoomToFit) {
        // If r returns null, the camera is left unchanged.
        r(LatLngBounds.f(latLngs))?.let { mapCameraPositionBuilder ->
            e0(
                CameraPosition.Builder()
                    .d(mapCameraPositionBuilder.target).f(mapCameraPositionBuilder.zoom)
                    .b()
            )
        }
    }
}

/**
 * A null location is ignored. Without a zoom, the update is built from the position alone. With a
 * zoom, it is built from a position that sets both target and zoom.
 */
internal fun MapLibreMap.moveCameraToLocation(location: Location?, zoom: Double? = null) {
    location?.let {
        val latLng = LatLng(it.latitude, it.longitude)
        val cameraFactory = if (zoom == null) {
            CameraUpdateFactory.c(latLng)
        } else {
            CameraUpdateFactory.b(
                CameraPosition.Builder()
                    .d(latLng)
                    .f(zoom)
                    .b()
            )
        }
        l(cameraFactory)
    }
}

/**
 * Returns null when no last location is available, and Unit otherwise. Runtime failures are logged
 * and passed to onError instead of being thrown. The zoom is fixed at 15.0.
 */
internal fun MapLibreMap.centerOnLastKnownLocation(onError: (RuntimeException) -> Unit): Unit? =
    try {
        y().w()
            ?.let { moveCameraToLocation(it, 15.0) }
    } catch (e: RuntimeException) {
        AppLogger.d(e)
        onError(e)
    }

/**
 * Runtime failures during setup are logged and passed to onError instead of being thrown.
 */
internal fun MapLibreMap.enableLocationComponent(
    context: Context,
    style: Style,
    location: Location?,
    onError: (RuntimeException) -> Unit,
): Unit? =
    try {
        val locationComponentOptions = LocationComponentOptions
            .x(context)
            .E(false)
            .q()

        val locationComponentActivationOption = LocationComponentActivationOptions
            .a(context, style)
            .b(locationComponentOptions)
            .d(true)
            .c(
                LocationUpdateRequest.Builder(1000L)
                    .setFastestInterval(500L)
                    .setPriority(0)
                    .build(),
            )
            .a()

        with(y()) {
            p(locationComponentActivationOption)
            M(true)
            H(24)
            P(4)
            // A starting location is pushed only when the caller supplied one.
            location?.let {
                u(location)
            }
        }
    } catch (e: RuntimeException) {
        AppLogger.d(e)
        onError(e)
    }

private fun createLifecycleObserver(mapView: MapView) = LifecycleEventObserver { _, event ->
    when (event) {
        // A fresh empty Bundle is passed, so no saved map state is restored.
        Lifecycle.Event.ON_CREATE -> mapView.A(Bundle())
        Lifecycle.Event.ON_START -> mapView.E()
        Lifecycle.Event.ON_RESUME -> mapView.D()
        Lifecycle.Event.ON_PAUSE -> mapView.C()
        Lifecycle.Event.ON_STOP -> mapView.F()
        Lifecycle.Event.ON_DESTROY -> mapView.B()
        // ON_ANY is a wildcard in androidx Lifecycle and is never delivered as a real event.
        Lifecycle.Event.ON_ANY -> throw IllegalStateException()
    }
}

private fun registerLifecycleObserver(
    mapView: MapView,
    lifecycle: Lifecycle,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val observer = createLifecycleObserver(mapView)
    lifecycle.a(observer)
    // The returned result removes the observer when the effect leaves composition or its keys
    // change.
    return LifecycleDisposable(lifecycle, observer)
}

@Composable
internal fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    // MapLibre must be initialised before a MapView is constructed.
    MapLibre.getInstance(context.applicationContext)
    // Keeps the same MapView across recompositions
    val mapView = remember {
        MapView(context)
    }
    // Makes MapView follow the lifecycle of the current LifecycleOwner
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // If the lifecycle owner changes, the old observer is removed before the new one is
    // registered.
    DisposableEffect(lifecycle, mapView) {
        registerLifecycleObserver(mapView, lifecycle, this)
    }

    return mapView
}
