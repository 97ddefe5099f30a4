// Stand-in for MapLibre's map style (org.maplibre.android.maps.Style): keeps the style's address; no
// tiles or layers are loaded.
package org.maplibre.android.maps

class Style internal constructor(val uri: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
