/*
 * Resumes a coroutine continuation successfully with the map once MapLibre reports it ready,
 * bridging the callback into suspension.
 */
package app.map2

import kotlin.coroutines.Continuation
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

internal class MapReadyCallback(
    private val continuation: Continuation<MapLibreMap>,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapLibreMap) {
        continuation.resumeWith(Result.success(map))
    }
}
