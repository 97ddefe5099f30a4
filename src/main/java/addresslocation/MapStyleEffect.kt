/*
 * Disables zoom, scroll and quick-zoom gestures while isLoading is true and re-enables them when
 * it is false.
 */
package addresslocation

import org.maplibre.android.maps.MapLibreMap

internal class MapStyleEffect(
  private val mapLibreMap: MapLibreMap,
  private val isLoading: Boolean,
) {
  suspend fun run() {
    mapLibreMap.uiSettings.apply {
      isZoomGesturesEnabled = !isLoading
      isScrollGesturesEnabled = !isLoading
      isQuickZoomGesturesEnabled = !isLoading
    }
  }
}
