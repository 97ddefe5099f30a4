// Stand-in for MapLibre's map view (org.maplibre.android.maps.MapView): a plain view that hands out
// its map once it is attached to a window and follows the host's lifecycle calls. Nothing is drawn.
package org.maplibre.android.maps

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout

class MapView(context: Context) : FrameLayout(context) {

    private val map = MapLibreMap(this)
    private val pendingCallbacks = mutableListOf<OnMapReadyCallback>()
    private var destroyed = false

    init {
        setBackgroundColor(Color.rgb(0xE4, 0xEC, 0xDF))
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        if (isAttachedToWindow && !destroyed) callback.onMapReady(map) else pendingCallbacks.add(callback)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (destroyed) return
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        callbacks.forEach { it.onMapReady(map) }
    }

    fun onCreate(savedInstanceState: Bundle?) {
        destroyed = false
    }

    fun onStart() = Unit

    fun onResume() = Unit

    fun onPause() = Unit

    fun onStop() = Unit

    fun onDestroy() {
        destroyed = true
        pendingCallbacks.clear()
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(maplibreMap: MapLibreMap)
}
