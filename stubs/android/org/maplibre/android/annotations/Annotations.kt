// Stand-in for MapLibre's marker annotations (org.maplibre.android.annotations: Icon, IconFactory,
// Marker, MarkerOptions): markers keep their position, title and icon.
package org.maplibre.android.annotations

import android.content.Context
import android.graphics.Bitmap
import org.maplibre.android.geometry.LatLng

class Icon internal constructor(val id: String, val bitmap: Bitmap)

class IconFactory private constructor() {

    private var nextId = 0

    fun fromBitmap(bitmap: Bitmap) = Icon("icon_${nextId++}", bitmap)

    companion object {
        private val instance = IconFactory()

        // The context is ignored here; the library's IconFactory keeps it to decode resource and
        // asset icons for screen density.
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class Marker internal constructor(var position: LatLng?, var title: String?, var icon: Icon?)

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var icon: Icon? = null
        private set

    fun position(position: LatLng?) = apply { this.position = position }

    fun title(title: String?) = apply { this.title = title }

    fun icon(icon: Icon?) = apply { this.icon = icon }

    val marker: Marker
        get() = Marker(position, title, icon)
}
