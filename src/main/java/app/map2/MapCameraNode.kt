package app.map2

import org.maplibre.android.maps.MapLibreMap

class MapCameraNode constructor(
    private val map: MapLibreMap,
    private var cameraPosition: MapCameraPosition
) : MapNode {

    fun getMap() = map

    override fun onAttached() {
        map.e0(cameraPosition.toCameraPosition())
    }

    /**
     * Only stores the position; map.e0 is called only from onAttached, so the new value applies
     * only there.
     */
    fun setCameraPosition(cameraPosition: MapCameraPosition) {
        this.cameraPosition = cameraPosition
    }

}
