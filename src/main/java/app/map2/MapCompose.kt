/*
 * Turns MapLibre's callback APIs into suspending calls and starts a Compose composition whose
 * nodes act on a map. composeMap suspends until the MapView hands over its MapLibreMap, then
 * builds a MapNodeApplier over it and sets the content. awaitStyle suspends until the given style
 * URL has loaded.
 */
package app.map2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

object MapCompose {

    @JvmStatic
    suspend fun composeMap(
        mapView: MapView,
        parent: CompositionContext,
        style: Style,
        content: @Composable () -> Unit
    ): Composition {

        val mapReadyCallback: suspend () -> MapLibreMap = {

            suspendCoroutine {
                // The coroutine stays suspended until the continuation passed to MapReadyCallback
                // is resumed.
                mapView.getMapAsync(MapReadyCallback(it))
            }
        }

        val map = mapReadyCallback()

        val composition = Composition(MapNodeApplier(map, mapView, style), parent)

        // Running the content inserts nodes through the applier, which calls their onAttached.
        composition.setContent(content)

        return composition
    }

    @JvmStatic
    suspend fun awaitStyle(map: MapLibreMap, url: String): Style = suspendCoroutine {

        map.setStyle(url, object : Style.OnStyleLoaded {

            override fun onStyleLoaded(style: Style) {
                it.resume(style)
            }
        })
    }
}
