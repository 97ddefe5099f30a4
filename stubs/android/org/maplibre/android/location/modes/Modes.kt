// Stand-in for MapLibre's location camera and render modes (org.maplibre.android.location.modes).
package org.maplibre.android.location.modes

object CameraMode {
    const val NONE = 8
    const val TRACKING = 24
}

object RenderMode {
    const val NORMAL = 18
    const val COMPASS = 4
}
