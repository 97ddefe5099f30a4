package app.map2

import org.maplibre.android.maps.MapLibreMap

class MapCameraNode constructor(
    private val map: MapLibreMap,
    private var cameraPosition: MapCameraPosition
) : MapNode {

    fun getMap() = map

    override fun onAttached() {
        map.cameraPosition = cameraPosition.toCameraPosition()
    }

    /**
     * Only stores the position; the map's camera is set only from onAttached, so the new value
     * applies only there.
     */
    fun setCameraPosition(cameraPosition: MapCameraPosition) {
        this.cameraPosition = cameraPosition
    }

}
