// Stand-in for the MapLibre map renderer's entry point (org.maplibre.android.MapLibre); its native
// library cannot load on the JVM.
package org.maplibre.android

import android.content.Context

class MapLibre private constructor(val context: Context) {

    companion object {
        private var instance: MapLibre? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MapLibre =
            instance ?: MapLibre(context.applicationContext ?: context).also { instance = it }
    }
}
