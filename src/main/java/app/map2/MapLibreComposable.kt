package app.map2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.suspendCoroutine
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.gestures.RotateGestureDetector
import org.maplibre.android.gestures.ShoveGestureDetector
import org.maplibre.android.gestures.StandardScaleGestureDetector
import app.map2.MapCompose.awaitStyle
import app.map2.MapCompose.composeMap

@Composable
fun MapLibre(
    styleUrl: String,
    modifier: Modifier = Modifier,
    cameraPosition: MapCameraPosition = rememberSaveable {
        MapCameraPosition()
    },
    content: (@Composable () -> Unit)? = null,
    mapContent: (@Composable (MapLibreMap, Style) -> Unit)? = null
) {
    // If the code is running in a tooling preview (e.g. in an Android Studio Preview),
    // we use a simple box as a placeholder. This is necessary because the LocalInspectionMode
    // helps in distinguishing between the code's runtime behavior in a real device or emulator
    // versus in a preview or test scenario.
    if (LocalInspectionMode.current) {
        Box(modifier = modifier)
        return
    }
    val mapView = rememberMapViewWithLifecycle()
    // Read through state so the effect keyed on Unit sees the latest camera position and content
    // without restarting.
    val currentCameraState = rememberUpdatedState(cameraPosition)
    val currentContent = rememberUpdatedState(content)
    // Lets the map composition run as a child of this one, sharing its recomposer and composition
    // locals.
    val currentRecomposer = rememberCompositionContext()
    AndroidView(factory = { context ->
        mapView
    }, modifier = modifier.fillMaxSize())
    // Once the map and its style are ready, compose the map content until this effect leaves
    LaunchedEffect(styleUrl) {
        // Suspends until the continuation handed to MapReadyCallback is resumed, so nothing below
        // runs before the map exists.
        val map = suspendCoroutine { continuation ->
            mapView.getMapAsync(MapReadyCallback(continuation))
        }
        val style = awaitStyle(map, styleUrl)

        val composition = composeMap(mapView, currentRecomposer, style) {
            CompositionLocalProvider {
                MapUpdater(currentCameraState.value)

                mapContent?.invoke(map, style)

                // Invoke the Compose content
                currentContent.value?.invoke()
            }
        }

        // awaitCancellation never returns normally, so the map composition lives until this effect
        // leaves and is always disposed here.
        try {
            awaitCancellation()
        } finally {
            composition.dispose()
        }
    }
}

@Suppress("HASH_MISMATCH")
@Composable
fun MapUpdater(
    mapCameraPosition: MapCameraPosition
) {

    // Only valid inside content composed by composeMap, whose applier is a MapNodeApplier; elsewhere
    // this cast throws.
    val applier = currentComposer.applier as MapNodeApplier

    ComposeNode<MapCameraNode, MapNodeApplier>(
        factory = {
            MapCameraNode(
                map = applier.map,
                cameraPosition = mapCameraPosition
            )
        },
        update = {
            set(mapCameraPosition) {
                // Runs only when the passed value differs from the last one set, so recompositions
                // with the same object do not move the camera again, nor add its listeners again.
                // todo: check if new camera is a problem when animating camera position, that position and bearing
                //  will be overwritten by MapUpdater's value
                addZoomListener(applier, it)
                addMoveListener(applier, it)
                addRotateListener(applier, it)
                addPitchListener(applier, it)


                // Collecting map position information happens via listeners, but not across all sessions which
                // requires to persist map position even without triggering listeners. The map camera position
                // do not need to update continuously, however when map is dragged or rotated, the camera
                // positions needs to be updated with the values representing the most recent map position values.
                // We can call collect on idle to make sure values are updated each time when the map has moved, rotated, etc.
                addCameraIdleListener(applier, it)

                setCameraPosition(it)
                val position = it.toCameraPosition()
                    getMap().animateCamera(CameraUpdateFactory.newCameraPosition(position))
            }
        }
    )
}

private fun addRotateListener(
    applier: MapNodeApplier,
    mapCameraPosition: MapCameraPosition
) {
    applier.map.addOnRotateListener(object : MapLibreMap.OnRotateListener {
        override fun onRotateBegin(detector: RotateGestureDetector) {
        }

        override fun onRotate(detector: RotateGestureDetector) {
        }

        // Of the three callbacks only this one copies the bearing back into the shared state.
        override fun onRotateEnd(detector: RotateGestureDetector) {
            mapCameraPosition.bearing = applier.map.cameraPosition.bearing
        }
    })
}

private fun addMoveListener(
    applier: MapNodeApplier,
    mapCameraPosition: MapCameraPosition
) {
    applier.map.addOnMoveListener(object : MapLibreMap.OnMoveListener {
        override fun onMoveBegin(detector: MoveGestureDetector) {
        }

        override fun onMove(detector: MoveGestureDetector) {
            // Of the three callbacks only this one copies the target back.
            mapCameraPosition.target = applier.map.cameraPosition.target
        }

        override fun onMoveEnd(detector: MoveGestureDetector) {
        }
    })
}

private fun addCameraIdleListener(
    applier: MapNodeApplier,
    mapCameraPosition: MapCameraPosition
) {
    // Copies all four fields, so the state catches camera changes the single-field gesture
    // callbacks above do not.
    applier.map.addOnCameraIdleListener {
        mapCameraPosition.zoom = applier.map.cameraPosition.zoom
        mapCameraPosition.target = applier.map.cameraPosition.target
        mapCameraPosition.bearing = applier.map.cameraPosition.bearing
        mapCameraPosition.tilt = applier.map.cameraPosition.tilt
    }
}

private fun addPitchListener(
    applier: MapNodeApplier,
    mapCameraPosition: MapCameraPosition
) {
    applier.map.addOnShoveListener(object : MapLibreMap.OnShoveListener {
        override fun onShoveBegin(detector: ShoveGestureDetector) {
        }

        override fun onShove(detector: ShoveGestureDetector) {
            // Of the three callbacks only this one copies the tilt back.
            mapCameraPosition.tilt = applier.map.cameraPosition.tilt
        }

        override fun onShoveEnd(detector: ShoveGestureDetector) {
        }
    })
}

private fun addZoomListener(
    applier: MapNodeApplier,
    mapCameraPosition: MapCameraPosition
) {
    applier.map.addOnScaleListener(object : MapLibreMap.OnScaleListener {
        override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        }

        override fun onScale(detector: StandardScaleGestureDetector) {
            // Of the three callbacks only this one copies the zoom back.
            mapCameraPosition.zoom = applier.map.cameraPosition.zoom
        }

        override fun onScaleEnd(detector: StandardScaleGestureDetector) {
        }
    })
}

fun MapCameraPosition.toCameraPosition(): CameraPosition {
    // Null fields are left off the builder; a position with only a target set yields a
    // CameraPosition built from just that target.
    val builder = CameraPosition.Builder()
    target?.let { builder.target(it) }
    zoom?.let { builder.zoom(it) }
    tilt?.let { builder.tilt(it) }
    bearing?.let { builder.bearing(it) }
    return builder.build()
}
